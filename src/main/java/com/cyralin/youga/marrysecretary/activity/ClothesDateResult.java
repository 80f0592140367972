/*
 * Holds one parsed reply for ReserveChoiceClothesDateActivity: its message, date and explanation
 * strings plus that activity. Only date and explanation have getters, and ClothesDateLoadTask
 * reads both when drawing the date.
 */
package com.cyralin.youga.marrysecretary.activity;

class ClothesDateResult
{

    public ClothesDateResult(ReserveChoiceClothesDateActivity activity, String message, String date, String explain)
    {
        super();
        this.activity = activity;
        this.message = message;
        this.date = date;
        this.explain = explain;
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
