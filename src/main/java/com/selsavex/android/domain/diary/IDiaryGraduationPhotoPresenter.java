package com.selsavex.android.domain.diary;

/**
 * Graduation photos of a diary: favourite state and the title bar toggle.
 */
public interface IDiaryGraduationPhotoPresenter extends IDiaryPresenter {

    void collect();

    void isCollection();

    void setTitleStatus();
}
