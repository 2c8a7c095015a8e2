/*
 * Lays out one design case as a vertical list of pages: a first page with the cover, title,
 * description and designer info, one inner page per effect picture, and a last page of recommended
 * cases. setDesignCase stores the case and makes its effect pictures the adapter list. The item
 * count is that list plus the two extra pages, or zero when the base count is zero. Every holder
 * gets the whole DesignCase at bind time and picks its own data from it. Tapping a cover opens a
 * browse activity with a copied case whose picture list puts the first house picture ahead of the
 * effect pictures.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.Comment;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.CaseBrowseActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class DesignCaseAdapter extends BaseRecyclerAdapter<DesignCasePage,
    DesignCaseAdapter.BaseDesignCaseViewHolder> {

  /**
   * Positions other than the first and last fall back to the base class's view type, which
   * onCreateViewHolder treats as an inner page whenever it is neither of these two values.
   */
  private static int FIRST_PAGE_VIEW_TYPE = 1;
  private static int LAST_PAGE_VIEW_TYPE = 2;

  /**
   * Set by setDesignCase. Binding does nothing until it holds at least one effect picture.
   */
  private DesignCase designCase;

  public DesignCaseAdapter(Context context) {
    super(context);
  }

  @Override
  public int getItemViewType(int position) {
    // Example: with 3 effect pictures, position 0 is the first page, positions 1 to 3 are inner
    // pages, and position 4 (3 + 1) is the last page.
    if (position == 0) {
      return FIRST_PAGE_VIEW_TYPE;
    } else if (position == mList.size() + 1) {
      return LAST_PAGE_VIEW_TYPE;
    }
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    // An empty list shows nothing at all, not just a first and a last page.
    if (super.getItemCount() == 0) {
      return 0;
    }
    return super.getItemCount() + 2;
  }

  @Override
  public BaseDesignCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == FIRST_PAGE_VIEW_TYPE) {
      View firstPage = mInflater.inflate(R.layout.layout_design_case_page_first, parent,
          false);
      return new FirstPageDesignCaseViewHolder(firstPage);
    } else if (viewType == LAST_PAGE_VIEW_TYPE) {
      View lastPage = mInflater.inflate(R.layout.fragment_case_page_last, parent, false);
      return new LastPageDesignCaseViewHolder(lastPage);
    }

    View caseView = mInflater.inflate(R.layout.layout_design_case, parent, false);
    return new DesignCaseViewHolder(caseView);
  }

  @Override
  public void onBindViewHolder(BaseDesignCaseViewHolder holder, int position) {

    // With no case or no effect pictures, holders are left unbound and keep whatever they showed
    // before.
    if (designCase == null || designCase.getEffectPics() == null ||
        designCase.getEffectPics().size() <= 0) {
      return;
    }

    holder.onBindViewHolder(designCase, holder, position);
  }

  /**
   * designCase must be non-null. The adapter list becomes the list the case returns for its effect
   * pictures.
   */
  public void setDesignCase(DesignCase designCase) {
    this.designCase = designCase;
    mList = designCase.getEffectPics();
  }

  /**
   * Keeps the case and position of the last bind so that showImage and subclass click handlers can
   * read them. Subclasses call super.onBindViewHolder before using either field.
   */
  public static class BaseDesignCaseViewHolder extends RecyclerView.ViewHolder {

    protected int position;
    protected Context context;
    protected DesignCase designCase;

    public BaseDesignCaseViewHolder(View itemView) {
      super(itemView);
      this.context = itemView.getContext();
    }

    public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder, int
        position) {
      this.designCase = designCase;
      this.position = position;
    }

    public Context getContext() {
      return context;
    }

    /**
     * 进入方案图片浏览页面.
     *
     * @param context context.
     */
    public void showImage(Context context) {
      // The capacity leaves room for one house picture ahead of the effect pictures. When a house
      // picture exists, adapter position n matches index n here: 0 is the house picture shown on
      // the first page, and n is effect picture n-1.
      ArrayList<DesignCasePage> designPages = new ArrayList<>(
          designCase.getEffectPics().size() + 1);
      if (designCase.getHousePics() != null && designCase.getHousePics().size() > 0) {
        designPages.add(designCase.getHousePics().get(0));
      }
      designPages.addAll(designCase.getEffectPics());

      // Only the fields set below reach the browse page; the description and any other field is
      // not copied.
      DesignCase mDesignCase = new DesignCase();
      mDesignCase.setId(designCase.getId());
      mDesignCase.setTitle(designCase.getTitle());
      mDesignCase.setEffectPics(designPages);
      mDesignCase.setCoverImage(designCase.getCoverImage());
      mDesignCase.setMaterialTitle(designCase.getMaterialTitle());
      mDesignCase.setMaterialUrl(designCase.getMaterialUrl());
      mDesignCase.setDesigner(designCase.getDesigner());
      mDesignCase.setBudgets(designCase.getBudgets());
      mDesignCase.setTimeLabels(designCase.getTimeLabels());
      mDesignCase.setRecommendDesignCases(designCase.getRecommendDesignCases());

      // position is the adapter position recorded at the last bind.
      Intent startIntent = CaseBrowseActivity.getStartPageIntent(context, position, mDesignCase);
      context.startActivity(startIntent);
    }
  }

  public static class FirstPageDesignCaseViewHolder extends BaseDesignCaseViewHolder implements
      View.OnClickListener {

    private JiaTagDraweeView coverImageView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private JiaSimpleDraweeView userAvatarImageView;
    private TextView userNameTextView;
    private TextView reservationTextView;
    private TextView designFeeTextView;
    private TextView worksNumTextView;

    private int screenWidth;

    /**
     * The page-index view is hidden on the first page. The designer area's click listener is the
     * hosting context, cast to DesignCaseDetailActivity, so this holder can only be built inside
     * that activity.
     */
    public FirstPageDesignCaseViewHolder(View view) {
      super(view);
      coverImageView = (JiaTagDraweeView) view.findViewById(R.id.cover_image);
      coverImageView.setOnClickListener(this);
      view.findViewById(R.id.page_index).setVisibility(View.GONE);
      titleTextView = (TextView) view.findViewById(R.id.design_case_title);
      descriptionTextView = (TextView) view.findViewById(R.id.description);
      userAvatarImageView = (JiaSimpleDraweeView) view.findViewById(R.id.user_icon);
      view.findViewById(R.id.design_case_designer).setOnClickListener(
          (DesignCaseDetailActivity) view.getContext());
      userNameTextView = (TextView) view.findViewById(R.id.designer_name_with_city);
      reservationTextView = (TextView) view.findViewById(R.id.reservation_num);
      designFeeTextView = (TextView) view.findViewById(R.id.design_fee);
      worksNumTextView = (TextView) view.findViewById(R.id.works_num);

      // Screen width is used both as the cover width and as the base for scaling its height.
      screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder, int
        position) {
      super.onBindViewHolder(designCase, holder, position);

      setCoverImage(designCase);
      setTitle(designCase);
      setDescription(designCase);
      setDesigner(designCase.getDesigner());
    }

    /**
     * 设置图片.
     *
     * @param designCase case.
     */
    private void setCoverImage(DesignCase designCase) {
      // The first page cover is always the first house picture, not an effect picture. Without
      // one, no cover is shown.
      Picture coverImage = designCase.getHousePics() != null && designCase.getHousePics().size() > 0
          ? designCase.getHousePics().get(0).getPicture() : null;
      if (coverImage == null) {
        Log.e("coverImage is null.");
      } else {
        // Width -1 means match parent. Height keeps the picture's aspect ratio: an 800x600 picture
        // on a 1080-pixel screen gives 600 * 1080 / 800 = 810. With zero width, the height is left
        // as before and 0 is passed as the requested height.
        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        params.width = -1;
        int imageHeight = 0;
        if (coverImage.getWidth() > 0) {
          imageHeight = coverImage.getHeight() * screenWidth / coverImage.getWidth();
          params.height = imageHeight;
        }
        coverImageView.setLayoutParams(params);
        coverImageView.setImageUrl(
            Util.getDesignCaseImageUrl(null, coverImage),
            screenWidth, imageHeight);
        // The first-page cover never shows tag markers.
        coverImageView.setTags(null);
      }
    }

    /**
     * 设置标题.
     *
     * @param designCase case.
     */
    private void setTitle(DesignCase designCase) {
      String title = designCase.getTitle();
      if (!TextUtils.isEmpty(title)) {
        // Titles are cut to their first 12 characters. An empty or null title leaves the text from
        // the previous bind.
        if (title.length() > 12) {
          title = title.substring(0, 12);
        }
        titleTextView.setText(title);
      }
    }

    /**
     * 设置描述.
     *
     * @param designCase case.
     */
    private void setDescription(DesignCase designCase) {
      descriptionTextView.setText(designCase.getDescription());
    }

    /**
     * 设置设计师信息.
     *
     * @param designer designer.
     */
    private void setDesigner(final Designer designer) {

      // designer must be non-null; every line below reads from it.
      userAvatarImageView.setImageUrl(Util.getAvatarUrl(designer.getPhoto()));
      userNameTextView.setText(context.getString(R.string.designer_name_and_city, designer
          .getAccountName(), designer.getCity()));
      reservationTextView.setText(context.getString(R.string.designer_reservation, designer
          .getReservationCount()));
      // The fee line's leading icon is a font glyph drawn as a drawable, tinted by the color state
      // list and sized by the dimension.
      ColorStateList stateList = context.getResources().getColorStateList(R.color.icon_7cb342);
      float sizeIcon = context.getResources().getDimension(R.dimen.text_size_20);
      designFeeTextView.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new
          TypefaceIcon(stateList, "\ue630", sizeIcon)), null, null, null);

      // The local fee range wins, and the remote range is the fallback. An empty range or "0~0"
      // counts as no fee, and the line is hidden when neither range is usable.
      if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !"0~0".equals(designer.getDesignFeeRange())) {
        designFeeTextView.setVisibility(View.VISIBLE);
        designFeeTextView.setText(context.getString(R.string.unit_fee_format,
            designer.getDesignFeeRange()));
      } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) &&!"0~0".equals(designer.getRemoteDesignFeeRange())) {
        designFeeTextView.setVisibility(View.VISIBLE);
        designFeeTextView.setText(context.getString(R.string.unit_fee_format,
            designer.getRemoteDesignFeeRange()));
      } else {
        designFeeTextView.setVisibility(View.GONE);
      }

      // Works are the sum of inspiration, case and strategy counts, e.g. 3 + 5 + 0 = 8. The line
      // is hidden when the sum is not positive.
      int designerWorkCount = designer.getInspirationCount() + designer.getCaseCount() +
          designer.getStrategyCount();
      if (designerWorkCount > 0) {
        worksNumTextView.setVisibility(View.VISIBLE);
        worksNumTextView.setText(context.getString(R.string
                .case_page_number_of_works,
            designerWorkCount));
      } else {
        worksNumTextView.setVisibility(View.GONE);
      }
    }

    @Override
    public void onClick(View v) {
      // Opens the browse page at this holder's position, which is 0 for the first page and lines
      // up with the house picture.
      super.showImage(v.getContext());
    }
  }

  /**
   * 案例内页.
   */
  public static class DesignCaseViewHolder extends BaseDesignCaseViewHolder implements View
      .OnClickListener, JiaTagDraweeView.OnTagClickListener {

    /**
     * At most two comment rows are shown, and sender nicknames are cut to eight characters.
     */
    private static final int SHOW_COMMENT_COUNT = 2;
    private static final int USER_NAME_LENGTH = 8;
    private TextView description;
    private JiaTagDraweeView coverImageView;
    private LinearLayout commentContainer;
    private TextView commentCount;

    private int screenWidth;

    public DesignCaseViewHolder(View itemView) {
      super(itemView);

      coverImageView = (JiaTagDraweeView) itemView.findViewById(R.id.cover_image);
      description = (TextView) itemView.findViewById(R.id.image_description);
      commentContainer = (LinearLayout) itemView.findViewById(R.id.comment_container);
      commentCount = (TextView) itemView.findViewById(R.id.design_case_comment_count);

      // Screen width drives the cover height scaling in initCoverImage.
      screenWidth = context.getResources().getDisplayMetrics().widthPixels;

      coverImageView.setListener(this);
      coverImageView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder,
                                 int position) {
      super.onBindViewHolder(designCase, holder, position);
      // Position 0 is the first page, so inner page n shows effect picture n-1.
      DesignCasePage designCasePage = designCase.getEffectPics().get(position - 1);

      initCoverImage(designCasePage);
      description.setText(designCasePage.getDescription());
      displayComment(commentContainer, designCasePage);
      initCommentCount(designCasePage);
    }

    private void initCommentCount(DesignCasePage designCasePage) {
      String count;
      // Counts above 9999 are capped: 12000 shows "9999+", while 9999 shows "9999".
      if (designCasePage.getCommentTotalCount() > 9999) {
        count = "9999+";
      } else {
        count = String.valueOf(designCasePage.getCommentTotalCount());
      }
      commentCount.setText(count);
      commentCount.setOnClickListener(this);
    }

    private void initCoverImage(DesignCasePage designCasePage) {
      ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
      params.width = -1;
      int imageHeight = 0;
      // Same aspect-ratio scaling as the first-page cover; with zero picture width, the height
      // stays unchanged and 0 is requested.
      if (designCasePage.getPicture().getWidth() > 0) {
        imageHeight = designCasePage.getPicture().getHeight() * screenWidth /
            designCasePage.getPicture().getWidth();
        params.height = imageHeight;
      }
      coverImageView.setLayoutParams(params);
      coverImageView.setImageUrl(Util.getDesignCaseImageUrl(null, designCasePage
              .getPicture()),
          screenWidth, imageHeight);

      // Tags are cleared when absent, so a recycled view does not keep the previous page's
      // markers.
      if (designCasePage.getTags() == null || designCasePage.getTags().size() == 0) {
        coverImageView.setTags(null);
      } else {
        coverImageView.setTags(designCasePage.getTags().toArray(
            new Tag[designCasePage.getTags().size()]));
      }
      coverImageView.setOnClickListener(this);
    }

    private void displayComment(ViewGroup parent, DesignCasePage designCasePage) {

      if (designCasePage == null || designCasePage.getComments() == null ||
          designCasePage.getComments().size() == 0) {
        parent.setVisibility(View.GONE);
      } else {
        parent.setVisibility(View.VISIBLE);

        for (int i = 0; i < SHOW_COMMENT_COUNT; i++) {
          // The container's first child is not a comment row; children 1 and 2 are rows, each a
          // LinearLayout holding the comment content text view.
          LinearLayout linearLayout = (LinearLayout) parent.getChildAt(i + 1);

          if (i < designCasePage.getComments().size()) {
            TextView commentContentTextView = (TextView) linearLayout.findViewById(R.id
                .design_case_comment_content);

            Comment comment = designCasePage.getComments().get(i);
            // The nickname must be non-null. The formatted name and content are parsed as HTML
            // before display.
            String name = comment.getSenderNickname().length() > USER_NAME_LENGTH ?
                comment.getSenderNickname().substring(0, USER_NAME_LENGTH) :
                comment.getSenderNickname();
            commentContentTextView.setText(Html.fromHtml(context.getString(R.string
                .string_format_1, name, comment.getContent())));
            linearLayout.setVisibility(View.VISIBLE);

          } else {
            // Rows beyond the number of comments are hidden, e.g. with one comment the second row
            // (child 2) is hidden.
            linearLayout.setVisibility(View.GONE);
          }
        }
      }
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.cover_image:
          super.showImage(v.getContext());
          break;
        case R.id.design_case_comment_count:
          // Jumps to comments only when the hosting context is DesignCaseDetailActivity, passing
          // this page's adapter position.
          if (v.getContext() instanceof DesignCaseDetailActivity) {
            ((DesignCaseDetailActivity) v.getContext()).navigateToComment(position);
          }
          break;
        default:
          break;
      }
    }

    @Override
    public void onClick(Context context, Tag tag) {
      // Opens the tag's product page with the case's material title and URL, read from the case of
      // the last bind.
      Intent intent = ProductDetailPageActivity.getStartPageIntent(context, tag.getProduct(),
          designCase.getMaterialTitle(), designCase.getMaterialUrl());
      context.startActivity(intent);
    }
  }

  public static class LastPageDesignCaseViewHolder extends BaseDesignCaseViewHolder {

    /**
     * Recommendations are capped at rows times columns, 2 * 2 = 4 cases.
     */
    private static final int MAX_ROW_COUNT = 2;
    private static final float ITEM_ASPECT_RATIO = 1f;
    private static final int MAX_COLUMN_COUNT = 2;
    private GridLayout gridLayout;
    private RecyclerView recyclerView;
    private CaseRecommendListAdapter adapter;

    private int width = context.getResources().getDisplayMetrics().widthPixels / 4;

    public LastPageDesignCaseViewHolder(View itemView) {
      super(itemView);

      recyclerView = (RecyclerView) itemView.findViewById(R.id.image_container);
      // Recommended cases show in a two-column grid with their own adapter.
      recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(),
          MAX_COLUMN_COUNT));
      adapter = new CaseRecommendListAdapter(getContext());
      recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder,
                                 int position) {

      if (designCase != null && designCase.getRecommendDesignCases() != null && designCase
          .getRecommendDesignCases().size() > 0) {

        // Up to four cases are passed as is. Longer lists pass only the first four, as a subList
        // view of the case's list.
        if (designCase.getRecommendDesignCases().size() <= MAX_ROW_COUNT * MAX_COLUMN_COUNT) {
          adapter.setList(designCase.getRecommendDesignCases());
        } else {
          adapter.setList(designCase.getRecommendDesignCases().subList(0, MAX_ROW_COUNT *
              MAX_COLUMN_COUNT));
        }
        itemView.setVisibility(View.VISIBLE);
      } else {
        // Without recommendations, the whole last page is hidden.
        itemView.setVisibility(View.GONE);
      }
    }

  }
}
