/*
 * Builds Fresco drawee controllers that load one URL, optionally asking the pipeline to decode at
 * a reduced size. Both methods hand the view's current controller to the builder as the old
 * controller so it can be reused, and return the result without attaching it; the caller must set
 * it on the view. One method derives the decode size from the image's proportions, the other takes
 * a size directly.
 */
package com.evvalio.jlib.fresco.controller;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ControllerFactory{

    public static DraweeController getAdjustController(DraweeView photoDraweeView, String oriUrl,int oViewWidth,int oImageWidth,int oImageHeight,Object callerContext,ControllerListener listener){
        // Decode height keeps the image's aspect ratio at the view width in integer arithmetic: a
        // 1080 wide view for a 2000x1500 image asks for 1080x810. oImageWidth must be nonzero or
        // the division throws ArithmeticException.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(oriUrl))
                .setResizeOptions(new ResizeOptions(oViewWidth,oViewWidth*oImageHeight/oImageWidth)).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setCallerContext(callerContext)
                .setOldController(photoDraweeView.getController());
        if(listener != null){
            controllerBuilder.setControllerListener(listener);
        }
        return controllerBuilder.build();
    }


    public static DraweeController getDefaultController(DraweeView photoDraweeView, String oriUrl,Object callerContext,ControllerListener listener,int displayWidth,int displayHeight){
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(oriUrl));
        // Resize options are set only when both sizes are nonzero; a 0 in either means the request
        // carries no resize.
        if(displayHeight!=0 && displayWidth!=0){
            builder.setResizeOptions(new ResizeOptions(displayWidth,displayHeight));
        }
        // Unlike getAdjustController, a null listener is passed straight through.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build()).setCallerContext(callerContext)
                .setOldController(photoDraweeView.getController()).setControllerListener(listener);
        return controllerBuilder.build();
    }

}
