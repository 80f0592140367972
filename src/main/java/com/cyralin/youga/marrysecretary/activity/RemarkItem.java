/*
 * Holds one remark's text fields together with the ChoicePhotographerAndMakeupArtistActivity that
 * made it; values are set once and only read back. The constructor takes content before time and
 * username last, unlike the field order, so callers must match that order.
 */
package com.cyralin.youga.marrysecretary.activity;

class RemarkItem {
    final  ChoicePhotographerAndMakeupArtistActivity  activity;
    private String title;
    private String time;
    private String username;
    private String content;
    private String status;
    private String remark;

    public RemarkItem(ChoicePhotographerAndMakeupArtistActivity activity,String title, String content,String time,
                      String status,String remark,String username) {
        this.activity=activity;
        this.title = title;
        this.content = content;
        this.time=time;
        this.status=status;
        this.remark=remark;
        this.username=username;
    }
    public String getUsername(){return username;}


    public String getContent(){return content;}
    public String getTime(){return time;}
    public String getStatus(){return status;}

    public String getRemark() {return remark;}

   }
