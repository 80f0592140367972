package com.cyralin.youga.marrysecretary.activity;

/**
 * Holds one parsed express-date reply. Only date and explain have getters, so message is stored
 * but not read anywhere.
 */
class ExpressDateResult
{

    public ExpressDateResult(ReserveExpressDateActivity reserveexpressdateactivity, String s, String s1, String s2)
    {
        super();
        activity = reserveexpressdateactivity;
        message = s;
        date = s1;
        explain = s2;
    }

    public String getDate()
    {
        return date;
    }

    public String getExplain()
    {
        return explain;
    }

    private String date;
    private String explain;
    private String message;
    final ReserveExpressDateActivity activity;
}
