/*
 * Adapter that renders one strategy detail in a RecyclerView in one of two shapes, chosen by the
 * detail's type. An article has a header row, one row per strategy item (plain or ad), then an
 * optional comments row and an optional recommendations row. A topic has a header row and one row
 * per child strategy. getItemCount and getItemViewType both read the package-private
 * strategyDetail field, so it must be assigned before the list is laid out. Each view holder owns
 * click listeners created once, whose fields are re-pointed at the current data on every bind.
 */
package com.evvalio.jiagallery.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Comment;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.data.entity.strategy.StrategyItem;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Uses the untyped RecyclerView.Adapter and dispatches on view type by hand, casting each holder
 * to the class created for that type.
 */
public class StrategyDetailAdapter extends RecyclerView.Adapter {
    /**
     * Width in pixels requested for every cover image: screen width minus 20dp. For example, a
     * 1080px screen at density 3 gives 1080 - 60 = 1020.
     */
    private int itemImageWidth;
    /**
     * Full screen width in pixels. It is used only to derive cover image heights, not as a request
     * width.
     */
    private int coverImageWidth;
    /**
     * Pixel size of the square product thumbnails. At density 3, 109.33dp is 327.99, which the int
     * cast truncates to 327.
     */
    private int imageWidth;
    /**
     * Used for string formatting and resource lookups during binding.
     */
    private Context context;

    /**
     * Assigned from outside the class. getItemCount returns 0 while it is null, but
     * getItemViewType and every bind method dereference it without a null check.
     */
    StrategyDetail strategyDetail;

    /**
     * View type codes returned by getItemViewType. Zero is not among them; getArticleViewType
     * returns it when no rule matches.
     */
    static final int VIEW_ARTICLE_HEADER = 1;
    static final int VIEW_ARTICLE_ITEM = 2;
    static final int VIEW_ARTICLE_AD = 3;
    static final int VIEW_ARTICLE_COMMENT = 4;
    static final int VIEW_ARTICLE_RECOMMAND = 5;
    static final int VIEW_TOPIC_HEADER = 6;
    static final int VIEW_TOPIC_ITEM = 7;

    /**
     * Pixel sizes are computed once here from the display metrics, so later binds do no dimension
     * conversion.
     */
    StrategyDetailAdapter(Context context) {
        this.context = context;

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        coverImageWidth = displayMetrics.widthPixels;
        itemImageWidth = coverImageWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics);

        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 109.33f, context.getResources().getDisplayMetrics());
    }

    /**
     * Inflates the layout for the requested type with attachToRoot false, because RecyclerView
     * attaches the view itself. A type with no case, such as 0, leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_ARTICLE_HEADER:
                viewHolder = new ArticleHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_article_head, parent, false));
                break;
            case VIEW_ARTICLE_ITEM:
                viewHolder = new ArticleItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_article_item, parent, false));
                break;
            case VIEW_ARTICLE_AD:
                viewHolder = new ArticleAd(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_article_ad, parent, false));
                break;
            case VIEW_ARTICLE_COMMENT:
                viewHolder = new ArticleComment(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_article_comments, parent, false));
                break;
            case VIEW_ARTICLE_RECOMMAND:
                viewHolder = new ArticleRecommand(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_recommand, parent, false));
                break;
            case VIEW_TOPIC_HEADER:
                viewHolder = new TopicHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_topic_head, parent, false));
                break;
            case VIEW_TOPIC_ITEM:
                viewHolder = new TopicItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_topic_item, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Recomputes the type from the position and casts to the matching holder class. The cast holds
     * because onCreateViewHolder built that class for the same type. A null holder is skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case VIEW_ARTICLE_HEADER:
                onBindViewHolder((ArticleHead) holder, position);
                break;
            case VIEW_ARTICLE_ITEM:
                onBindViewHolder((ArticleItem) holder, position);
                break;
            case VIEW_ARTICLE_AD:
                onBindViewHolder((ArticleAd) holder, position);
                break;
            case VIEW_ARTICLE_COMMENT:
                onBindViewHolder((ArticleComment) holder, position);
                break;
            case VIEW_ARTICLE_RECOMMAND:
                onBindViewHolder((ArticleRecommand) holder, position);
                break;
            case VIEW_TOPIC_HEADER:
                onBindViewHolder((TopicHead) holder, position);
                break;
            case VIEW_TOPIC_ITEM:
                onBindViewHolder((TopicItem) holder, position);
                break;
        }
    }

    /**
     * Binds the article header. Every branch sets visibility explicitly because holders are
     * recycled, so a view hidden for one detail must be shown again for the next.
     */
    void onBindViewHolder(ArticleHead holder, int position) {
        Picture picture = strategyDetail.getImage();
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            // Zero in either dimension falls to the square branch. Otherwise height scales with
            // width: an 800x600 picture on a 1080px screen gives 1080*600/800 = 810 and an aspect
            // ratio of 1.333.
            if (picture.getWidth() * picture.getHeight() != 0) {
                int imageHeight = coverImageWidth * picture.getHeight() / picture.getWidth();
                holder.coverImage.setAspectRatio(picture.getWidth() * 1f / picture.getHeight());
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, imageHeight);
            } else {
                holder.coverImage.setAspectRatio(1f);
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, itemImageWidth);
            }
            holder.coverImage.setVisibility(View.VISIBLE);
        }

        // A showTitle of 0 hides both title views whatever text they hold. Any other value shows
        // each view only if its text is non-empty.
        if (strategyDetail.getShowTitle() == 0) {
            holder.title.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(strategyDetail.getSubTitle())) {
                holder.subTitle.setText(strategyDetail.getSubTitle());
                holder.subTitle.setVisibility(View.VISIBLE);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(strategyDetail.getTitle())) {
                holder.title.setText(strategyDetail.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }

        // The listener needs the detail to read the designer id when the designer block is
        // clicked.
        holder.listener.position = position;
        holder.listener.strategyDetail = strategyDetail;

        // Without a designer the whole designer block is hidden and none of its fields are bound.
        Designer designer = strategyDetail.getDesigner();
        if (designer == null) {
            holder.designerContainer.setVisibility(View.GONE);
        } else {
            holder.designerContainer.setVisibility(View.VISIBLE);

            holder.userAvatarImageView.setImageUrl(Util.getAvatarUrl(designer.getPhoto()));

            holder.userNameTextView.setText(context.getString(R.string.designer_name_and_city, designer.getAccountName(), designer.getCity()));
            holder.reservationTextView.setText(context.getString(R.string.designer_reservation, designer.getReservationCount()));

            // The fee icon drawable is rebuilt on every bind from a font glyph, colour state list
            // and text size.
            ColorStateList colorPrimaryStateList = context.getResources().getColorStateList(R.color.icon_7cb342);
            float iconSize = context.getResources().getDimension(R.dimen.text_size_20);
            String iconContent = "\ue630";
            TypefaceDrawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(colorPrimaryStateList, iconContent, iconSize));
            holder.designFeeTextView.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable, null, null, null);

            // The local fee range is preferred. If it is empty or "0~0", the remote range is used
            // under the same rule. If both fail, the fee line is hidden.
            if (TextUtils.isEmpty(designer.getDesignFeeRange()) || "0~0".equals(designer.getDesignFeeRange())) {
                if (TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) || "0~0".equals(designer.getRemoteDesignFeeRange())) {
                    holder.designFeeTextView.setVisibility(View.GONE);
                } else {
                    holder.designFeeTextView.setVisibility(View.VISIBLE);
                    holder.designFeeTextView.setText(context.getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
                }
            } else {
                holder.designFeeTextView.setVisibility(View.VISIBLE);
                holder.designFeeTextView.setText(context.getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
            }

            // Works count is the sum of inspirations, cases and strategies. For example, 2 + 3 + 0
            // = 5 is shown, and a total of 0 hides the line.
            int worksCount = designer.getInspirationCount() + designer.getCaseCount() + designer.getStrategyCount();
            if (worksCount > 0) {
                holder.worksNumTextView.setVisibility(View.VISIBLE);
                holder.worksNumTextView.setText(context.getString(R.string.case_page_number_of_works, worksCount));
            } else {
                holder.worksNumTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row 0 is the header, so position p maps to strategy item p - 1. Plain and ad rows share this
     * index space.
     */
    void onBindViewHolder(ArticleItem holder, int position) {
        StrategyItem strategyItem = strategyDetail.getStrategyItems().get(position - 1);
        Picture picture = strategyItem.getImage();
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            if (picture.getWidth() * picture.getHeight() != 0) {
                // Same scaling as the header cover: the height is derived from the full screen
                // width while the request width is itemImageWidth.
                int imageHeight = coverImageWidth * picture.getHeight() / picture.getWidth();
                holder.coverImage.setAspectRatio(picture.getWidth() * 1f / picture.getHeight());
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, imageHeight);
            } else {
                holder.coverImage.setAspectRatio(1f);
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, itemImageWidth);
            }
            holder.coverImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(strategyItem.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            // Item content is treated as HTML markup.
            holder.content.setText(Html.fromHtml(strategyItem.getContent()));
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // The config button click reads this position to look the item up again and take its
        // button URL.
        holder.listener.position = position;
        holder.listener.strategyDetail = strategyDetail;
        // getProducts() must return a non-null list here. At most the first three products are
        // shown, one per fixed slot.
        if (strategyItem.getProducts().size() > 0) {
            holder.productLayout.setVisibility(View.VISIBLE);
            int i = 0;
            for (; i < strategyItem.getProducts().size() && i < 3; i++) {
                holder.products[i].view.setVisibility(View.VISIBLE);
                Product product = strategyItem.getProducts().get(i);
                holder.products[i].draweeView.setImageUrl(product.getItemImageUrl(), imageWidth, imageWidth);
                holder.products[i].tittle.setText(product.getTitle());
                holder.products[i].viewCount.setText(String.valueOf(product.getPageView()));
                holder.products[i].price.setText(context.getString(R.string.rmb_format, product.getPromotionPrice()));

                // The slot's listeners are re-pointed at this product, and the collect button's
                // selected state mirrors the product's collected flag.
                holder.products[i].collectListener.product = product;
                holder.products[i].btnCollect.setSelected(product.isCollected());

                holder.products[i].productClickListener.product=product;
            }

            // The index continues from the fill loop, so unused slots are hidden. For example,
            // with 2 products, slots 0 and 1 show and slot 2 is gone.
            for (; i < 3; i++) {
                holder.products[i].view.setVisibility(View.GONE);
            }
        } else {
            holder.productLayout.setVisibility(View.GONE);
        }

        // The button appears only when both its title and its URL are non-empty.
        if (TextUtils.isEmpty(strategyItem.getButtonTitle()) || TextUtils.isEmpty(strategyItem.getButtonUrl())) {
            holder.configButton.setVisibility(View.GONE);
        } else {
            holder.configButton.setText(strategyItem.getButtonTitle());
            holder.configButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ad rows show the item content as plain text, not HTML. The bundle URL goes to the listener,
     * which ignores clicks when that URL is empty.
     */
    void onBindViewHolder(ArticleAd holder, int position) {
        StrategyItem strategyItem = strategyDetail.getStrategyItems().get(position - 1);
        holder.content.setText(strategyItem.getContent());
        holder.listener.url = strategyItem.getBundleUrl();
    }

    /**
     * Shows the total comment count and previews up to three comments in fixed slots.
     */
    void onBindViewHolder(ArticleComment holder, int position) {
        holder.listener.strategyDetail = strategyDetail;
        int commentCount = strategyDetail.getCommentCount();
        // Counts of 10000 or more are shown as "9999+". For example, 42 is passed as a number and
        // 12345 becomes the string.
        holder.commentCount.setText(context.getString(R.string.case_page_comment_number,
                commentCount < 10000 ? commentCount : "9999+"));

        // i survives the loop, so the hide loop below starts right after the last filled slot.
        int i = 0;
        int size = strategyDetail.getComments().size();
        for (; i < size; i++) {
            if (i >= 3) {
                break;
            }
            Comment comment = strategyDetail.getComments().get(i);

            CommentView commentView = holder.commentViews[i];
            commentView.view.setVisibility(View.VISIBLE);
            setCommentView(commentView, comment);
        }

        //隐藏多余的
        for (; i < 3; i++) {
            holder.commentViews[i].view.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty recommendation list hides the recommendation container. Otherwise up to
     * three recommended articles fill the fixed slots.
     */
    void onBindViewHolder(ArticleRecommand holder, int position) {
        if (strategyDetail.getRecommendArticles() == null) {
            holder.recommandItems.setVisibility(View.GONE);
        } else {
            int size = strategyDetail.getRecommendArticles().size();
            if (size == 0) {
                holder.recommandItems.setVisibility(View.GONE);
            } else {
                holder.title.setText(context.getString(R.string.strategy_detail_recommand_title));
                int i = 0;
                for (; i < size; i++) {
                    if (i >= 3) {
                        break;
                    }
                    Strategy strategy = strategyDetail.getRecommendArticles().get(i);
                    StrategyRecommandItemView strategyRecommandItemView = holder.strategyRecommandItemViews[i];
                    strategyRecommandItemView.view.setVisibility(View.VISIBLE);
                    // A recommended article without an image hides its cover.
                    if (strategy.getImage() == null) {
                        strategyRecommandItemView.coverImage.setVisibility(View.GONE);
                    } else {
                        strategyRecommandItemView.coverImage.setImageUrl(strategy.getImage().getUrl());
                        strategyRecommandItemView.coverImage.setVisibility(View.VISIBLE);
                    }
                    // View counts go through Util.getViewCounts for display, and the slot's
                    // listener is pointed at this strategy for clicks.
                    strategyRecommandItemView.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
                    strategyRecommandItemView.listener.strategy = strategy;

                    if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                        strategyRecommandItemView.subTitle.setText(strategy.getSubTitle());
                        strategyRecommandItemView.subTitle.setVisibility(View.VISIBLE);
                    } else {
                        strategyRecommandItemView.subTitle.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(strategy.getTitle())) {
                        strategyRecommandItemView.title.setText(strategy.getTitle());
                        strategyRecommandItemView.title.setVisibility(View.VISIBLE);
                    } else {
                        strategyRecommandItemView.title.setVisibility(View.GONE);
                    }
                }
                for (; i < 3; i++) {
                    holder.strategyRecommandItemViews[i].view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds the topic header with the same cover sizing rules as the article header. The
     * description is rendered as HTML and hidden when empty.
     */
    void onBindViewHolder(TopicHead holder, int position) {
        Picture picture = strategyDetail.getImage();
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            if (picture.getWidth() * picture.getHeight() != 0) {
                int imageHeight = coverImageWidth * picture.getHeight() / picture.getWidth();
                holder.coverImage.setAspectRatio(picture.getWidth() * 1f / picture.getHeight());
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, imageHeight);
            } else {
                holder.coverImage.setAspectRatio(1f);
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, itemImageWidth);
            }
            holder.coverImage.setVisibility(View.VISIBLE);
        }

        if (strategyDetail.getShowTitle() == 0) {
            holder.title.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(strategyDetail.getTitle())) {
                holder.title.setText(strategyDetail.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(strategyDetail.getSubTitle())) {
                holder.subTitle.setText(strategyDetail.getSubTitle());
                holder.subTitle.setVisibility(View.VISIBLE);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(strategyDetail.getDescription())) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(Html.fromHtml(strategyDetail.getDescription()));
        } else {
            holder.description.setVisibility(View.GONE);
        }
    }

    /**
     * Row 0 is the topic header, so position p maps to child strategy p - 1.
     */
    void onBindViewHolder(TopicItem holder, int position) {
        Strategy strategy = strategyDetail.getStrategies().get(position - 1);

        Picture picture = strategy.getImage();
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            if (picture.getWidth() * picture.getHeight() != 0) {
                int imageHeight = coverImageWidth * picture.getHeight() / picture.getWidth();
                holder.coverImage.setAspectRatio(picture.getWidth() * 1f / picture.getHeight());
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, imageHeight);
            } else {
                holder.coverImage.setAspectRatio(1f);
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, itemImageWidth);
            }
            holder.coverImage.setVisibility(View.VISIBLE);
        }

        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));

        // The index label uses the raw position, so the first child row (position 1) reads "01".
        holder.index.setText(getIndex(position));

        // For this child, a showTitle of 0 hides the container that holds the title, taking the
        // subtitle with it if it shares that parent.
        if (strategy.getShowTitle()==0) {
            ((View)holder.title.getParent()).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                holder.subTitle.setText(strategy.getSubTitle());
                holder.subTitle.setVisibility(View.VISIBLE);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(strategy.getTitle())) {
                holder.title.setText(strategy.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }

            // The container is hidden only when both title and subtitle are gone. Setting VISIBLE
            // otherwise restores a container hidden by an earlier bind of this recycled holder.
            if (holder.title.getVisibility()==View.GONE&&holder.subTitle.getVisibility()==View.GONE){
                ((View)holder.title.getParent()).setVisibility(View.GONE);
            }else {
                ((View)holder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(strategy.getDescription())) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(Html.fromHtml(strategy.getDescription()));
        } else {
            holder.description.setVisibility(View.GONE);
        }

        // Points the row's click listener at this child so a tap opens its detail.
        holder.listener.strategy = strategy;
    }

    /**
     * Pads single digits with a leading zero and leaves larger numbers as they are: 7 gives "07"
     * and 12 gives "12".
     */
    static String getIndex(int position) {
        if (position < 10)
            return String.format("0%d", position);
        else
            return String.valueOf(position);
    }

    /**
     * Fills one comment slot. Each field is set on every call so a recycled slot shows no stale
     * data.
     */
    void setCommentView(CommentView commentView, Comment comment) {
        // An empty avatar URL clears the cell's current image.
        if (!TextUtils.isEmpty(comment.getSenderAvatarUrl())) {
            String avatarUrl = Util.getAvatarUrl(comment.getSenderAvatarUrl());
            commentView.userIcon.setImageUrl(avatarUrl);
        } else {
            commentView.userIcon.setImageURI((Uri) null);
        }

        String senderNickname = comment.getSenderNickname();
        // Nicknames of 9 or more characters keep their first 8 and gain "...". For example, a
        // 10-character name shows as 8 characters plus "...".
        if (!TextUtils.isEmpty(senderNickname) && senderNickname.length() >= 9) {
            senderNickname = String.format("%s...", senderNickname.substring(0, 8));
        }


        // A sender identity of 1 wraps the nickname in a formatted label. Any other identity shows
        // the bare nickname.
        commentView.userName.setText(comment.getSenderIdentity() == 1 ?
                context.getString(R.string.case_page_comment_sender_name, senderNickname) : senderNickname);

        // Util.getCommentTimeStamp turns the send time into display text.
        commentView.commentTime.setText(Util.getCommentTimeStamp(comment.getSendTime()));

        String content = comment.getContent();
        // Content over 100 characters is cut to its first 100 plus "...". Exactly 100 characters
        // is left whole.
        if (!TextUtils.isEmpty(content) && content.length() > 100) {
            content = String.format("%s...", content.substring(0, 100));
        }

        // A non-zero receiver id marks a reply. The receiver nickname and the content are placed
        // into a formatted string that is parsed as HTML. Non-replies are shown as plain text.
        if (comment.getReceiverId() != 0) {
            commentView.content.setText(Html.fromHtml(context.getString(R.string.case_page_reply_content,
                    comment.getReceiverNickname(), content)));
        } else {
            commentView.content.setText(content);
        }
    }


    /**
     * Article and topic details each have their own position rules. Any other type falls back to
     * the base adapter, which returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        switch (strategyDetail.getType()) {
            case StrategyDetailActivity.TOPIC_TYPE:
                itemViewType = getTopicViewType(position);
                break;
            case StrategyDetailActivity.ARTICLE_TYPE:
                itemViewType = getArticleViewType(position);
                break;

            default:
                itemViewType = super.getItemViewType(position);

        }

        return itemViewType;
    }

    /**
     * Article rows run: header at 0, items at 1..n, then a comments row, then a recommendations
     * row. For example, with 3 items, comments and recommendations, positions 0..5 are header,
     * three items, comments at 4 and recommendations at 5.
     */
    int getArticleViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = VIEW_ARTICLE_HEADER;
        } else if (position > 0 && strategyDetail.getStrategyItems() != null && position <= strategyDetail.getStrategyItems().size()) {
            StrategyItem strategyItem = strategyDetail.getStrategyItems().get(position - 1);
            // An item with a positive bundle id becomes an ad row. All other items are plain rows.
            viewType = strategyItem.getBundleId() > 0 ? VIEW_ARTICLE_AD : VIEW_ARTICLE_ITEM;
        } else if (strategyDetail.getComments() != null && strategyDetail.getComments().size() > 0 && ((strategyDetail.getStrategyItems() != null && strategyDetail.getStrategyItems().size() + 1 == position) || position == 1)) {
            viewType = VIEW_ARTICLE_COMMENT;
        } else if (strategyDetail.getRecommendArticles() != null && strategyDetail.getRecommendArticles().size() > 0) {
            viewType = VIEW_ARTICLE_RECOMMAND;
        }

        return viewType;
    }

    /**
     * Topic rows are the header at 0, and every later position is a child strategy row.
     */
    int getTopicViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = VIEW_TOPIC_HEADER;
        } else {
            viewType = VIEW_TOPIC_ITEM;
        }
        return viewType;
    }

    /**
     * Stays 0 until a detail is set whose type is 1 or 2. Each type then counts its rows with its
     * own rule.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (strategyDetail != null && strategyDetail.getType() >= 1 && strategyDetail.getType() <= 2) {
            switch (strategyDetail.getType()) {
                case StrategyDetailActivity.TOPIC_TYPE:
                    itemCount = getTopicItemCount();
                    break;
                case StrategyDetailActivity.ARTICLE_TYPE:
                    itemCount = getArticleItemCount();
                    break;
            }
        }
        return itemCount;
    }

    /**
     * Header and items are counted only when the item list is non-null. The comments and
     * recommendations rows each add one when their lists are non-empty. For example, 3 items with
     * both lists gives 6.
     */
    int getArticleItemCount() {
        int itemCount = 0;
        if (strategyDetail.getStrategyItems() != null) {
            itemCount = strategyDetail.getStrategyItems().size() + 1;
        }
        if (strategyDetail.getComments() != null && strategyDetail.getComments().size() != 0) {
            itemCount += 1;
        }
        if (strategyDetail.getRecommendArticles() != null && strategyDetail.getRecommendArticles().size() != 0) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * One header plus one row per child strategy. A null child list gives 0 rows, not even a
     * header.
     */
    int getTopicItemCount() {
        int itemCount = 0;
        if (strategyDetail.getStrategies() != null) {
            itemCount = strategyDetail.getStrategies().size() + 1;
        }
        return itemCount;
    }

    /**
     * Opens the detail screen of the tapped child strategy, passing its id and type so either kind
     * can be shown. A strategy not yet bound makes the tap a no-op.
     */
    static class OnTopicItemClickListener implements View.OnClickListener {
        Strategy strategy;

        @Override
        public void onClick(View v) {
            if (strategy != null) {
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId(), strategy.getType());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Looks up all child views once. A single listener on the whole row is re-pointed at a new
     * strategy on each bind.
     */
    static class TopicItem extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView viewCount;
        TextView index;
        TextView title;
        TextView subTitle;
        TextView description;

        OnTopicItemClickListener listener;

        public TopicItem(View itemView) {
            super(itemView);

            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);

            // Places a font-icon drawable to the left of the view count text.
            ColorStateList colorStateList = itemView.getResources().getColorStateList(R.color.icon_white);
            float iconSize = itemView.getResources().getDimension(R.dimen.text_size_14);
            String iconContent = "\ue637";
            Drawable drawable = new TypefaceDrawable(new TypefaceIcon(colorStateList, iconContent, iconSize));
            viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            index = (TextView) itemView.findViewById(R.id.index);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            description = (TextView) itemView.findViewById(R.id.description);

            listener = new OnTopicItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Holds only the topic header's views; this header has no click handling.
     */
    static class TopicHead extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView title;
        TextView subTitle;
        TextView description;

        public TopicHead(View itemView) {
            super(itemView);

            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);

            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }

    /**
     * Exposes three fixed recommendation slots, each taken from its own layout id.
     */
    static class ArticleRecommand extends RecyclerView.ViewHolder {
        View recommandItems;

        TextView title;
        StrategyRecommandItemView[] strategyRecommandItemViews = new StrategyRecommandItemView[3];

        public ArticleRecommand(View itemView) {
            super(itemView);

            recommandItems = itemView.findViewById(R.id.recommand_items);
            title = (TextView) itemView.findViewById(R.id.title);
            setStrategyItemView(0, itemView.findViewById(R.id.recommend_strategy_1));
            setStrategyItemView(1, itemView.findViewById(R.id.recommend_strategy_2));
            setStrategyItemView(2, itemView.findViewById(R.id.recommend_strategy_3));
        }

        /**
         * Builds slot i: it finds the child views, adds the view-count icon and attaches a click
         * listener to the whole slot view.
         */
        void setStrategyItemView(int i, View strategyItem) {
            strategyRecommandItemViews[i] = new StrategyRecommandItemView();
            strategyRecommandItemViews[i].view = strategyItem;
            strategyRecommandItemViews[i].coverImage = (JiaSimpleDraweeView) strategyItem.findViewById(R.id.cover_image);
            strategyRecommandItemViews[i].title = (TextView) strategyItem.findViewById(R.id.title);
            strategyRecommandItemViews[i].subTitle = (TextView) strategyItem.findViewById(R.id.sub_title);
            strategyRecommandItemViews[i].viewCount = (TextView) strategyItem.findViewById(R.id.view_count);

            float iconSize = strategyItem.getResources().getDimension(R.dimen.text_size_14);
            ColorStateList colorPrimaryStateList = strategyItem.getResources().getColorStateList(R.color.icon_999999);
            String iconContent = "\ue637";
            Drawable leftDrawable = new TypefaceDrawable(new TypefaceIcon(colorPrimaryStateList, iconContent, iconSize));
            strategyRecommandItemViews[i].viewCount.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

            strategyRecommandItemViews[i].listener = new StrategyItemClickListener();
            strategyItem.setOnClickListener(strategyRecommandItemViews[i].listener);
        }
    }

    /**
     * The tapped view's context must be an Activity, because it is cast before navigating to the
     * product.
     */
    static class ProductClickListener implements View.OnClickListener {
        private Product product;

        @Override
        public void onClick(View view) {
            if (null != product) {
                Activity activity = (Activity) view.getContext();
                ProductNavigateHelper.productNavigate(activity, product, null);
            }
        }
    }

    /**
     * Toggles a product's collected state. Users who are not logged in are sent to the login
     * screen instead.
     */
    static class CollectClickListener implements View.OnClickListener {
        private Product product;

        @Override
        public void onClick(View view) {
            if (null != product) {
                //判断是否登录
                if (!JiaApplication.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    view.getContext().startActivity(intent);
                    return;
                }

                // The local flag and the button's selected state flip before the request is sent,
                // so the UI changes at once. The request carries the new state.
                boolean isCollect = !product.isCollected();
                product.setCollected(isCollect);
                view.setSelected(isCollect);

                PromptToast promptToast = new PromptToast(view.getContext());
                promptToast.setText(isCollect ? R.string.collection_success : R.string.cancle_collection_success);

                RequestUtil.collectProduct(String.valueOf(product.getId()), JiaApplication.getInstance().getUserId_2(), product.getEntityId(), product.isCollected());
            }
        }
    }

    /**
     * One product cell inside an article item. Tapping the cell opens the product, and the collect
     * button toggles the collected state. Both listeners get their product on bind.
     */
    static class ArticleItemAd {
        final View view;
        final JiaSimpleDraweeView draweeView;
        final TextView tittle;
        final TextView viewCount;
        final TextView price;
        final ImageView btnCollect;
        final ProductClickListener productClickListener;
        final CollectClickListener collectListener;

        ArticleItemAd(View view) {

            this.view = view;

            productClickListener=new ProductClickListener();
            view.setOnClickListener(productClickListener);

            draweeView = (JiaSimpleDraweeView) view.findViewById(R.id.cover_image);
            tittle = (TextView) view.findViewById(R.id.title);
            viewCount = (TextView) view.findViewById(R.id.view_count);

            ColorStateList colorSubtextStateList = view.getResources().getColorStateList(R.color.icon_999999);
            float iconSize = view.getResources().getDimension(R.dimen.text_size_14);
            String iconContent = "\ue637";
            Drawable drawable = new TypefaceDrawable(new TypefaceIcon(colorSubtextStateList, iconContent, iconSize));
            viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            price = (TextView) view.findViewById(R.id.price);

            collectListener = new CollectClickListener();
            btnCollect = (ImageView) view.findViewById(R.id.btn_collect);
            btnCollect.setOnClickListener(collectListener);
        }
    }

    /**
     * Article item holder, with up to three product cells under the content.
     */
    static class ArticleItem extends RecyclerView.ViewHolder {
        JiaSimpleDraweeView coverImage;
        TextView content;
        TextView configButton;
        ViewGroup productLayout;

        ArticleItemAd[] products = new ArticleItemAd[3];

        OnArticleClickListener listener;

        public ArticleItem(View itemView) {
            super(itemView);

            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            content = (TextView) itemView.findViewById(R.id.content);
            configButton = (TextView) itemView.findViewById(R.id.config_button);

            productLayout = (ViewGroup) itemView.findViewById(R.id.product_list);

            // Expects product_list to have at least three children, taken in order as slots 0 to
            // 2.
            for (int i = 0; i < 3; i++) {
                View view = productLayout.getChildAt(i);
                products[i] = new ArticleItemAd(view);
            }

            listener = new OnArticleClickListener();
            configButton.setOnClickListener(listener);
        }
    }

    /**
     * Shared by the article header and article item rows. It branches on the clicked view's id,
     * and ids that match neither case do nothing.
     */
    static class OnArticleClickListener implements View.OnClickListener {
        int position;
        StrategyDetail strategyDetail;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the designer screen using the detail's designer id, which was set during
                // the header bind.
                case R.id.design_case_designer:
                    v.getContext().startActivity(
                            DesignerActivity.getStartIntent(v.getContext(), strategyDetail.getDesignerId()));
                    break;
                // Looks up the item again from the bound position and hands its button URL to
                // ProcessPushUtils.
                case R.id.config_button:
                    StrategyItem strategyItem = strategyDetail.getStrategyItems().get(position - 1);
                    ProcessPushUtils.process(v.getContext(), strategyItem.getButtonUrl());
                    break;
            }
        }
    }

    /**
     * The header listener is attached to both the row and the designer block. Only the designer
     * block's id triggers an action.
     */
    static class ArticleHead extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView title;
        TextView subTitle;

        OnArticleClickListener listener;

        View designerContainer;

        JiaSimpleDraweeView userAvatarImageView;
        TextView userNameTextView;
        TextView reservationTextView;
        TextView designFeeTextView;
        TextView worksNumTextView;

        public ArticleHead(View itemView) {
            super(itemView);

            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);

            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);

            listener = new OnArticleClickListener();
            itemView.setOnClickListener(listener);

            designerContainer = itemView.findViewById(R.id.design_case_designer);
            designerContainer.setOnClickListener(listener);

            userAvatarImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_icon);
            userNameTextView = (TextView) itemView.findViewById(R.id.designer_name_with_city);
            reservationTextView = (TextView) itemView.findViewById(R.id.reservation_num);
            designFeeTextView = (TextView) itemView.findViewById(R.id.design_fee);
            worksNumTextView = (TextView) itemView.findViewById(R.id.works_num);
        }
    }

    /**
     * Opens the full comment list for this detail. The title, the id converted to a string and a
     * fixed target object of "2" are passed as extras.
     */
    static class CommentClickListener implements View.OnClickListener {
        StrategyDetail strategyDetail;

        @Override
        public void onClick(View v) {
            if (strategyDetail!=null) {
                Intent intent = new Intent(v.getContext(), CommentActivity.class);
                intent.putExtra("title", strategyDetail.getTitle());
                intent.putExtra("targetId", String.valueOf(strategyDetail.getId()));
                intent.putExtra("targetObject", "2");
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Plain holder for the views of one comment preview slot.
     */
    static class CommentView {
        JiaSimpleDraweeView userIcon;
        View view;
        TextView userName;
        TextView commentTime;
        TextView content;
    }

    /**
     * The comment count, the more-comments link and every comment slot share one listener, so any
     * of them opens the full comment screen.
     */
    static class ArticleComment extends RecyclerView.ViewHolder {

        TextView commentCount;
        TextView moreComment;

        CommentView[] commentViews = new CommentView[3];

        CommentClickListener listener = new CommentClickListener();

        public ArticleComment(View itemView) {
            super(itemView);

            commentCount = (TextView) itemView.findViewById(R.id.comment_count);
            commentCount.setOnClickListener(listener);

            moreComment = (TextView) itemView.findViewById(R.id.more_comment);
            moreComment.setOnClickListener(listener);

            commentViews[0] = new CommentView();
            commentViews[0].view = itemView.findViewById(R.id.comment_item_1);
            commentViews[0].view.setOnClickListener(listener);

            commentViews[1] = new CommentView();
            commentViews[1].view = itemView.findViewById(R.id.comment_item_2);
            commentViews[1].view.setOnClickListener(listener);

            commentViews[2] = new CommentView();
            commentViews[2].view = itemView.findViewById(R.id.comment_item_3);
            commentViews[2].view.setOnClickListener(listener);

            // Looks up the child views inside each slot after the slot views themselves are found.
            for (int i = 0; i < 3; i++) {
                CommentView commentView = commentViews[i];
                commentView.userIcon = (JiaSimpleDraweeView) commentView.view.findViewById(R.id.user_icon);
                commentView.userName = (TextView) commentView.view.findViewById(R.id.user_name);
                commentView.commentTime = (TextView) commentView.view.findViewById(R.id.comment_time);
                commentView.content = (TextView) commentView.view.findViewById(R.id.comment_content);

                commentViews[i] = commentView;
            }
        }
    }

    /**
     * Opens the URL in the hybrid web screen. Empty or null URLs are ignored.
     */
    static class OnAdClickListener implements View.OnClickListener {
        String url;

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(v.getContext(), HybridActivity.class);
                intent.putExtra("url", url);
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Only the button carries the ad's click listener; the content text does not.
     */
    static class ArticleAd extends RecyclerView.ViewHolder {
        TextView content;
        TextView button;

        OnAdClickListener listener;

        public ArticleAd(View itemView) {
            super(itemView);

            content = (TextView) itemView.findViewById(R.id.content);
            button = (TextView) itemView.findViewById(R.id.button);

            listener = new OnAdClickListener();
            button.setOnClickListener(listener);
        }
    }
}
