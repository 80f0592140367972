/*
 * Holds one parsed selectphotodate reply for ReserveChoicePhotoDateActivity: message, date and
 * explanation plus that activity. PhotoDateLoadTask reads the date and explanation through the
 * getters.
 */
package com.cyralin.youga.marrysecretary.activity;

class PhotoDateResult
{

    public PhotoDateResult(ReserveChoicePhotoDateActivity reservechoicephotodateactivity, String s, String s1, String s2)
    {
        super();
        activity = reservechoicephotodateactivity;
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
    final ReserveChoicePhotoDateActivity activity;
}
