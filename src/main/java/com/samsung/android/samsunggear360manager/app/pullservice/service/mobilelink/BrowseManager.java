/*
 * Pages through the camera's UPnP content directory from root object "0", turning each DIDL-Lite
 * item into an Item for AppGalleryActivity's collection. doBrowse resets the shared counter, then
 * browseContainer posts Browse requests for one container and hands each reply's Result to
 * parseResult. It then descends into every container returned before asking for that folder's next
 * page. The one counter is shared by all recursion levels, so the cap covers the whole tree rather
 * than each folder. The same Action is reused for every request, so each call overwrites its
 * arguments.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.net.Uri;

import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.util.Trace;

import org.cybergarage.upnp.Action;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the camera's content directory with the Browse action, from the root container down, and
 * adds every media item to the gallery's item collection. Requests ask for
 * Const.Config.NUM_OF_REQUEST_ITEM entries at a time and stop at Const.Config.NUM_OF_TOTALITEMS
 * items.
 */
public class BrowseManager {

    private Trace.Tag TAG = Trace.Tag.ML;
    private Action mBrowseAction;
    /**
     * Items added so far in the whole walk; reset by doBrowse and checked both in the paging loop
     * and in parseResult.
     */
    private int mItemCount = 0;

    public BrowseManager(Action browseAction) {
        mBrowseAction = browseAction;
    }

    public void doBrowse() {
        mItemCount = 0;
        // The empty directory tells parseResult to work out each top-level item's folder from its
        // URL.
        browseContainer("0", "");
        Trace.d(TAG, "doBrowse() items : " + mItemCount);
    }

    private void browseContainer(String objectId, String directory) {
        int start = 0;
        while (mItemCount < Const.Config.NUM_OF_TOTALITEMS) {
            mBrowseAction.setArgumentValue("ObjectID", objectId);
            mBrowseAction.setArgumentValue("BrowseFlag", "BrowseDirectChildren");
            mBrowseAction.setArgumentValue("Filter", "*");
            mBrowseAction.setArgumentValue("StartingIndex", start);
            mBrowseAction.setArgumentValue("RequestedCount", Const.Config.NUM_OF_REQUEST_ITEM);
            mBrowseAction.setArgumentValue("SortCriteria", "");
            // A failed request ends this container only; the caller goes on with its other
            // subfolders.
            if (!mBrowseAction.postControlAction()) {
                Trace.e(TAG, "Browse failed for " + objectId);
                return;
            }
            // A missing or non-numeric count becomes 0, which ends the loop below.
            int returned = parseInt(mBrowseAction.getArgumentValue("NumberReturned"));
            int total = parseInt(mBrowseAction.getArgumentValue("TotalMatches"));
            List<String[]> containers = parseResult(mBrowseAction.getArgumentValue("Result"), directory);
            for (String[] container : containers) {
                // Subfolders are walked depth-first before this folder's next page; their items
                // get only "/" plus the container's title as folder, not the full path.
                browseContainer(container[0], "/" + container[1]);
            }
            start += returned;
            // With TotalMatches 45 and replies of 20, start goes 20, 40, 45, so the third reply
            // ends the loop; an empty reply also ends it even if the total is larger.
            if (returned <= 0 || start >= total) {
                return;
            }
        }
    }

    /**
     * Adds the items of one DIDL-Lite result and returns its containers as {id, title}.
     */
    private List<String[]> parseResult(String didl, String directory) {
        List<String[]> containers = new ArrayList<String[]>();
        if (didl == null || didl.isEmpty()) {
            return containers;
        }
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(didl));
            String id = null, title = null, date = null, protocolInfo = null, size = null;
            String res = null, screenRes = null, thumbRes = null;
            String text = "", resInfo = null, resSize = null;
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    // Text is gathered over all TEXT events since the last start tag, so an
                    // element's value is what follows its last child.
                    text = "";
                    if ("item".equals(name) || "container".equals(name)) {
                        id = xpp.getAttributeValue(null, "id");
                        // Per-entry fields are cleared so nothing carries over from the previous
                        // item.
                        title = date = protocolInfo = size = res = screenRes = thumbRes = null;
                    } else if ("res".equals(name)) {
                        resInfo = xpp.getAttributeValue(null, "protocolInfo");
                        resSize = xpp.getAttributeValue(null, "size");
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    text += xpp.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    text = text.trim();
                    if ("dc:title".equals(name)) {
                        title = text;
                    } else if ("dc:date".equals(name)) {
                        // Keeps the day only, e.g. "2016-05-03T10:20:00" becomes "2016-05-03".
                        date = text.length() >= 10 ? text.substring(0, 10) : text;
                    } else if ("upnp:albumArtURI".equals(name)) {
                        thumbRes = text;
                    } else if ("res".equals(name)) {
                        // DLNA profiles tell the thumbnail and the screen-nail from the file itself
                        if (resInfo != null && resInfo.contains("_TN")) {
                            thumbRes = text;
                        } else if (resInfo != null && resInfo.contains("_SM")) {
                            screenRes = text;
                        } else if (res == null) {
                            res = text;
                            protocolInfo = resInfo;
                            size = resSize;
                        }
                    } else if ("container".equals(name)) {
                        containers.add(new String[] { id, title });
                    } else if ("item".equals(name) && res != null
                            && mItemCount < Const.Config.NUM_OF_TOTALITEMS) {
                        title = PUtils.getBaseName(title);
                        String folder = directory;
                        if (folder.isEmpty()) {
                            // the file's folder on the camera; files at its top level are in DCIM
                            String path = Uri.parse(res).getPath();
                            // For path "/DCIM/100PHOTO/a.jpg" the parent is "/DCIM/100PHOTO/" and
                            // the folder "/100PHOTO"; "/a.jpg" or a path with no slash leaves
                            // nothing to split, giving "/DCIM".
                            String parent = path == null ? "" : path.substring(0, path.lastIndexOf('/') + 1);
                            String[] parts = parent.split("/");
                            folder = "/" + (parts.length > 0 && !parts[parts.length - 1].isEmpty()
                                    ? parts[parts.length - 1] : "DCIM");
                        }
                        if (thumbRes == null) {
                            // the camera serves a thumbnail beside each file
                            thumbRes = res + "_TH";
                        }
                        AppGalleryActivity.addItemCollection(new Item(id, title, date, folder,
                                protocolInfo, res, screenRes, thumbRes, size));
                        mItemCount++;
                    }
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            Trace.e(TAG, "parseResult() " + e.getMessage());
        }
        return containers;
    }

    /**
     * Null or non-numeric text gives 0.
     */
    private int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
