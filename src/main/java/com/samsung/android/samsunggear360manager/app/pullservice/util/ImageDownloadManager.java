package com.samsung.android.samsunggear360manager.app.pullservice.util;

/**
 * Queues image URLs for download and hands them, one at a time and in order, to its listeners
 * on a worker thread of its own.
 */
public class ImageDownloadManager extends CommandManager {
}
