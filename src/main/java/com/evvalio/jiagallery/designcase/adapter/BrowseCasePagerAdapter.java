/*
 * Pages through a design case's effect pictures with one CaseBrowseFragment per picture, followed
 * by a closing CaseDetailLastFragment page. getCount and getItem share the same indexing.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.designcase.CaseDetailLastFragment;
import com.evvalio.jiagallery.designcase.fragment.CaseBrowseFragment;

public class BrowseCasePagerAdapter extends FragmentStatePagerAdapter {

    private final DesignCase designCase;

    public BrowseCasePagerAdapter(FragmentManager fm,DesignCase designCase) {
        super(fm);
        this.designCase = designCase;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment browseFragment;
        // The index equal to the picture count is the extra last page. With 4 pictures, positions
        // 0–3 browse pictures and position 4 is the detail page.
        if (position == designCase.getEffectPics().size()) {
            browseFragment = new CaseDetailLastFragment();
            ((CaseDetailLastFragment) browseFragment).setDesignCase(designCase);
        } else {
            browseFragment = new CaseBrowseFragment();
            ((CaseBrowseFragment) browseFragment).setPageInfo(designCase.getMaterialTitle(), designCase.getMaterialUrl(), (DesignCasePage) designCase.getEffectPics().get(position));
        }

        return browseFragment;
    }

    @Override
    public int getCount() {
        // A null or empty picture list yields zero pages, so getItem is not reached in that case;
        // otherwise there is one page more than there are pictures.
        return designCase.getEffectPics()!=null && designCase.getEffectPics().size()>0 ? designCase.getEffectPics().size()+1 : 0;
    }
}
