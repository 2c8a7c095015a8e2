package com.evvalio.jlib.fresco.listener;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Receives the bitmap of an image fetched with ImageRequestUtil. The bitmap belongs to the
 * pipeline and is only valid during onNewResultImpl: copy or use it there. A failure is ignored
 * unless onFailureImpl is overridden.
 */
public abstract class AbsDataSubscriberListener extends BaseBitmapDataSubscriber {

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
