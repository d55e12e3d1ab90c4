/*
 * Declares one callback method that receives a boolean result flag.
 */
package com.dalvetra.commonlibrary;

public interface IDownloadFileUI {
    void OnFileDownloaded(boolean bSuccess);
}
