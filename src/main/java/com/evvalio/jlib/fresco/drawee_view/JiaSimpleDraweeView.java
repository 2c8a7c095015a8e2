/*
 * Extends Fresco's SimpleDraweeView with setImageUrl overloads that all end in the five-argument
 * form, which builds a controller through ControllerFactory.getDefaultController and attaches it
 * to this view. Omitted caller context and listener are passed as null, and omitted sizes as 0,
 * which requests no resize. The constructors only pass their arguments to the parent.
 */
package com.evvalio.jlib.fresco.drawee_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvalio.jlib.fresco.controller.ControllerFactory;

public class JiaSimpleDraweeView extends SimpleDraweeView {
    public JiaSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JiaSimpleDraweeView(Context context) {
        super(context);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String oriUrl){
        setImageUrl(oriUrl,null);
    }

    /**
     * Both width and height must be nonzero for resizing to apply.
     */
    public void setImageUrl(String oriUrl,int width,int height){
        setImageUrl(oriUrl,null,null,width,height);
    }

    public void setImageUrl(String oriUrl, @Nullable Object callerContext){
        setImageUrl(oriUrl,callerContext,null,0,0);
    }

    public void setImageUrl(String oriUrl, @Nullable Object callerContext, @Nullable ControllerListener
            controllerListener){
        setImageUrl(oriUrl,callerContext,controllerListener,0,0);
    }

    public void setImageUrl(String oriUrl, @Nullable Object callerContext, @Nullable ControllerListener
            controllerListener,int width,int height){
        // A null or empty URL is ignored: the current controller and image stay in place rather
        // than being cleared.
        if(!TextUtils.isEmpty(oriUrl)) {
            // Passing this view lets the factory reuse its present controller as the old one.
            DraweeController controller = ControllerFactory.getDefaultController(this,oriUrl, callerContext, controllerListener,width,height);
            setController(controller);
        }
    }


}
