/*
 * Holds one tab's tag, fragment class and arguments. The fragment field starts null and is the
 * only one that can be set later.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
        final String tag;
        final Class fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag , Class fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

    }
