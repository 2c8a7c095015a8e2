package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.support.v4.app.Fragment;

/**
 * Base of the diary player's pages (picture, text and closing page).
 */
public abstract class DiaryBaseFragment extends Fragment {
}
