// Stand-in for Alibaba Baichuan's UiSettings: how a trade page would look (nothing is shown here).
package com.alibaba.sdk.android.webview;

public class UiSettings {
}
