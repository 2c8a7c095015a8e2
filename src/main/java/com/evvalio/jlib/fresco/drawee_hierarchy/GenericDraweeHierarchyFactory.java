/*
 * Builds a GenericDraweeHierarchy whose placeholder is the given drawable resource, stretched with
 * FIT_XY to fill the view until the real image arrives; every other hierarchy setting keeps the
 * builder's default.
 */
package com.evvalio.jlib.fresco.drawee_hierarchy;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class GenericDraweeHierarchyFactory {

    public static GenericDraweeHierarchy getNormalDraweeHierachy(Resources resources,int defaultRes){
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        // defaultRes must name an existing drawable, or the lookup throws
        // Resources.NotFoundException.
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(resources.getDrawable(defaultRes), ScalingUtils.ScaleType.FIT_XY).build();
        return hierarchy;
    }

}
