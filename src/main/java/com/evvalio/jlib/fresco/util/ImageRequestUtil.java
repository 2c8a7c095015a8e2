package com.evvalio.jlib.fresco.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;

public class ImageRequestUtil {

    /**
     * Fetches and decodes the image at url through Fresco's pipeline (caches first) and hands the
     * bitmap to listener on the main thread. An empty url reports a failure.
     */
    public static void requestImage(String url, AbsDataSubscriberListener listener) {
        DataSource<CloseableReference<CloseableImage>> dataSource;
        if (TextUtils.isEmpty(url)) {
            dataSource = DataSources.immediateFailedDataSource(new IllegalArgumentException("empty image url"));
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        }
        dataSource.subscribe(listener, UiThreadImmediateExecutorService.getInstance());
    }
}
