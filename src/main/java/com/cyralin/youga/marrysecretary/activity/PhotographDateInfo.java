/*
 * Carries the parsed photo-date reply: the server message, the date string whose digits
 * showPhotoDates draws, and the explanation text. Only the date and the explanation have getters.
 */
package com.cyralin.youga.marrysecretary.activity;

class PhotographDateInfo {

    final ReservePhotographDateActivity activity;
    private String message;
    private String photoDate;
    private String explain;

    public PhotographDateInfo(ReservePhotographDateActivity activity, String message, String photoDate, String explain) {
        this.activity = activity;
        this.message = message;
        this.photoDate = photoDate;
        this.explain = explain;
    }

    public String getExplain() {
        return explain;
    }

    public String getPhotoDate() {
        return photoDate;
    }

}
