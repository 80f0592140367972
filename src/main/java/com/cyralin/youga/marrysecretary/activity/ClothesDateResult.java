package com.cyralin.youga.marrysecretary.activity;

/**
 * Holds one parsed dress-date reply. Only date and explain have getters, so message is stored but
 * not read anywhere.
 */
class ClothesDateResult
{

    public ClothesDateResult(ReserveChoiceClothesDateActivity reservechoiceclothesdateactivity, String s, String s1, String s2)
    {
        super();
        activity = reservechoiceclothesdateactivity;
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
    final ReserveChoiceClothesDateActivity activity;
}
