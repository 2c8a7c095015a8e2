// Stand-in for the share module's ShareCallBack (module not in this tree): told how a share ended.
package com.selsavex.share.obj;

public interface ShareCallBack {
    void shareSuccess();

    void shareFailed(MSG msg);
}
