package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

/**
 * One media file of the camera as its content directory lists it: the title without extension, the
 * capture day as "yyyy-MM-dd", the folder on the camera, and the URLs of the file, its screen-nail
 * and its thumbnail.
 */
public class Item {

    private String id;
    private String title;
    private String date;
    private String directory;
    private String protocolInfo;
    private String res;
    private String screenRes;
    private String thumbRes;
    private String size;

    public Item(String id, String title, String date, String directory, String protocolInfo,
                String res, String screenRes, String thumbRes, String size) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.directory = directory;
        this.protocolInfo = protocolInfo;
        this.res = res;
        this.screenRes = screenRes;
        this.thumbRes = thumbRes;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDirectory() {
        return directory;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public String getRes() {
        return res;
    }

    public String getScreenRes() {
        return screenRes;
    }

    public String getScreenUrl() {
        return screenRes;
    }

    public String getThumbRes() {
        return thumbRes;
    }

    public String getThumbUrl() {
        return thumbRes;
    }

    public String getSize() {
        return size;
    }
}
