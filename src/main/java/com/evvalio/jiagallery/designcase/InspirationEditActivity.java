package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.domain.inspiration.IInspirationEditPresenter;
import com.selsavex.android.domain.inspiration.InspirationEditPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class InspirationEditActivity extends BaseActivity implements IInspirationEditPresenter.IInspirationEditView, View.OnClickListener{

    /**
     * Request codes for the photo picker: RESELECT follows a successful submit and restarts the
     * screen in upload mode, while MODIFY only swaps the image of the current form.
     */
    private static final int REQUEST_CODE_INSPIRTION_RESELECT = 1001;
    private static final int REQUEST_CODE_INSPIRTION_MODIFY = 1002;

    private TipFlowLayout spaceTipFlowLayout;
    private TipFlowLayout styleTipFlowLayout;
    private TipAdapter<FilterResult.Label> spaceAdapter;
    private TipAdapter<FilterResult.Label> styleAdapter;
    private TipFlowLayout.OnTagClickListener spaceTipListener;
    private TipFlowLayout.OnTagClickListener styleTipListener;
    private Button deleteButton;
    private Button submitButton;
    private JiaSimpleDraweeView image;
    private EditText description;
    private TextView textCount;
    private TextView errorNote;


    private IInspirationEditPresenter presenter;
    private String imgeUrl;
    /**
     * Pixel size sent with the submit; reset sets both to -1 until an upload measures the file.
     */
    private int imageWith;
    private int imageHeight;
    /**
     * Null in upload mode; in edit mode setInspirationDetail sets it, and its review state drives
     * the buttons and dialogs.
     */
    private InspirationDetail.InspirationPicture inspirationPicture;
    /**
     * Positions of the chosen tags, kept to one entry by LabTagClickListener and filled by
     * setPreSelect; getSubmitParams reads the layouts' own selection instead.
     */
    private ArrayList<Integer> selectSpaceList=new ArrayList<Integer>();
    private ArrayList<Integer> selectStyleList=new ArrayList<Integer>();
    private int inspirationId;
    private boolean isEdit;
    private static final int MAX_TEXT_LENGTH = 100;
    private static final int MIN_IMAGE_SIZE_PX = 600;
    /**
     * Category ids of the matching space and style categories, paired with the chosen label ids in
     * label_info_list.
     */
    private int spageCategoryId;
    private int styleCategoryId;
    private int selectSpacePosition,selectStyleposition;


   /**
    * Extras are left out when id is not positive or the URL is empty, so onCreate falls back to -1
    * (upload mode) and no image.
    */
   private static  Intent getStartIntent(Context context,int id,String imageUrl){
        Intent intent=new Intent(context,InspirationEditActivity.class);
        if(id>0){
            intent.putExtra("inspiration_id", id);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            intent.putExtra("inspiration_image_url",imageUrl);
        }
        return intent;
    }

    public static  Intent getStartIntent(Context context,String imageUrl){
        return getStartIntent(context,-1, imageUrl);
    }

    /**
     * Starts edit mode for an existing picture; the id must be positive or the screen opens in
     * upload mode.
     */
    public static  Intent getStartIntent(Context context,int id){
        return getStartIntent(context,id,null);
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getString(R.string.inspiration_upload_page_id);
    }

    @Override
    public String getName() {
        return this.getString(R.string.inspiration_upload_page_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a positive id means edit; the default -1, 0 or any negative id means upload.
        inspirationId=getIntent().getIntExtra("inspiration_id", -1);
        isEdit=inspirationId>0;
        if(!TextUtils.isEmpty(getIntent().getStringExtra("inspiration_image_url"))){
            // The prefix marks the image as local, which is how submit and illegalImageSize know
            // to compress, upload and measure it.
            imgeUrl= "file://"+getIntent().getStringExtra("inspiration_image_url");
        }

        setContentView(R.layout.activity_inspiration_edit);
        initView();

        presenter = new InspirationEditPresenter();
        presenter.setView(this);
        // Only one of the two requests is made, and each answer arrives through the matching view
        // callback.
        if(isEdit){
            presenter.getInspiration(inspirationId);

        }else{
            presenter.getFilterData();
        }

    }

    private void initView() {
        errorNote=(TextView)findViewById(R.id.text_view_1);
        image=(JiaSimpleDraweeView)findViewById(R.id.image_view);
        textCount=(TextView)findViewById(R.id.text_view_2);
        description=(EditText)findViewById(R.id.edit_text_view);
        spaceTipFlowLayout =(TipFlowLayout)findViewById(R.id.row_tips_1);
        styleTipFlowLayout =(TipFlowLayout)findViewById(R.id.row_tips_2);
        deleteButton=(Button)findViewById(R.id.button_1);
        submitButton=(Button)findViewById(R.id.button_2);

        findViewById(R.id.ibtn_left).setOnClickListener(this);
        // The compound drawable is the icon shown to the left of the refusal note.
        TypefaceDrawable typefaceDrawable = new TypefaceDrawable(
                new TypefaceIcon(getResources().getColorStateList(R.color.color_red)
                        , getResources().getString(R.string.examine_note), getResources().getDimension(R.dimen.text_size_12)));

        errorNote.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable,null,null,null);

        // Lets a long refusal reason scroll inside the note instead of being cut off.
        errorNote.setMovementMethod(new ScrollingMovementMethod());

        // Input is capped at MAX_TEXT_LENGTH characters, so the counter cannot go past it.
        InputFilter[] filters={new InputFilter.LengthFilter(MAX_TEXT_LENGTH)};
        description.setFilters(filters);

        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows e.g. "37/100"; it updates only on a change, including the setText done by
                // setDescription.
                textCount.setText(s.length()+"/"+MAX_TEXT_LENGTH);

            }
        });


        // In edit mode the image comes from setInspirationDetail instead.
        if(!isEdit&&!TextUtils.isEmpty(imgeUrl)){
            image.setImageUrl(imgeUrl);
        }

        // Each listener shares its list with the field, so setPreSelect and reset act on the same
        // selection the clicks change.
        spaceTipListener=new LabTagClickListener(selectSpaceList);
        spaceTipFlowLayout.setOnTagClickListener(spaceTipListener);
        spaceAdapter=new LabTipAdapter();
        spaceTipFlowLayout.setAdapter(spaceAdapter);

        styleTipListener=new LabTagClickListener(selectStyleList);
        styleTipFlowLayout.setOnTagClickListener(styleTipListener);
        styleAdapter=new LabTipAdapter();
        styleTipFlowLayout.setAdapter(styleAdapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onViewDestroy();
    }


    /**
     * Shows the reason only when it is non-empty; a null or empty reason hides the note
     * completely.
     */
    private void changeErrorNote(String refuseReson){

        if(!TextUtils.isEmpty(refuseReson)){
            errorNote.setVisibility(View.VISIBLE);
            errorNote.setText(refuseReson);
        }else{
            errorNote.setVisibility(View.GONE);
        }

    }
    @Override
    public void setFilterResult(FilterResult inspirationFilterResult) {

        // Upload mode has no existing labels to preselect, hence null. setLabelList also updates
        // the view state, so this call repeats that step.
        setLabelList(inspirationFilterResult.labelCategoryList,null);
        changeViewState();

    }


    /**
     * Fills the form from an existing picture: image URL and size, refusal note, labels with
     * preselection, then the description.
     */
    @Override
    public void setInspirationDetail(InspirationDetail inspirationDetail) {

        // The picture must be stored before setLabelList, since that ends in changeViewState,
        // which reads it to choose the edit-mode controls.
        inspirationPicture=inspirationDetail.getInspirationPicture();
        imgeUrl=inspirationPicture.getImageUrl();
        imageWith=inspirationPicture.getImgWidth();
        imageHeight=inspirationPicture.getImgHeight();
        changeErrorNote(inspirationPicture.getRefuseReason());
        setLabelList(inspirationDetail.getLabelCategoryList(),inspirationPicture.getLabelInfoObjList());

        image.setImageUrl(imgeUrl);
        setDescription();

    }

    /**
     * A null or empty description leaves the field untouched; otherwise the cursor is placed at
     * the end of the text.
     */
    private void setDescription(){
        String text=inspirationPicture.getDescription();
        if(!TextUtils.isEmpty(text)){
            description.setText(inspirationPicture.getDescription());
            description.setSelection(description.getText().length());
        }
    }

    @Override
    public void onSubmitSuccess() {


        // The continue button opens the picker with RESELECT, whose result resets the screen for a
        // new upload; the other button closes the screen.
        DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                , R.string.inspiration_success,
                R.string.inspiration_success_note, R.string.continue_upload, R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateToImageSelect(REQUEST_CODE_INSPIRTION_RESELECT);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                }, true);

    }

    @Override
    public void onDeleteSuccess() {
       finish();
    }

    /**
     * For each existing label in the named category, finds its position in labels by id and marks
     * it in selectList and the adapter. Example: labels with ids 3, 7 and 9 and an existing label
     * 7 give position 1. The list is cleared for every matching entity, so with several labels in
     * one category selectList keeps only the last one's positions.
     */
    private void setPreSelect(List<InspirationDetail.LabelInfoObjListEntity> labelInfoObjectList
            , ArrayList<FilterResult.Label> labels,String categroyName, ArrayList<Integer> selectList, TipAdapter<FilterResult.Label> adapter ){


        for(InspirationDetail.LabelInfoObjListEntity entity:labelInfoObjectList){
            if(categroyName.equals(entity.getCategoryName())){
                if(selectList.size()>0){
                    selectList.clear();
                }
            for(int i=0;i<labels.size();i++){
                if(entity.getLabelId()==labels.get(i).getId()){
                    selectList.add(i);
                    adapter.setSelectedList(i);
                }
            }
            }
        }

    }
    /**
     * Categories are told apart by comparing their names with the localized space and style
     * strings, and any other category is ignored. The existing labels are null in upload mode, so
     * nothing is preselected then.
     */
    private void setLabelList(ArrayList<FilterResult.LableCategory> labelCategoryList
    ,List<InspirationDetail.LabelInfoObjListEntity> labelInfoObjectList ){

        String space=getString(R.string.space);
        String style=getString(R.string.style);

        for(FilterResult.LableCategory lableCategory:labelCategoryList){

            if(space.equals(lableCategory.getName())){
                // an empty space or style category is skipped; the others are still filled
                if(lableCategory.getLabel_list()==null||lableCategory.getLabel_list().size()==0){
                    continue;
                }
                // Kept for getSubmitParams, which sends it together with the chosen space label
                // id.
                spageCategoryId=lableCategory.getId();
                spaceAdapter.setTipDatas(lableCategory.getLabel_list());
                if(labelInfoObjectList!=null&&labelInfoObjectList.size()>0){
                    setPreSelect(labelInfoObjectList,lableCategory.getLabel_list(),lableCategory.getName(),selectSpaceList,spaceAdapter);
                }
            }else if(style.equals(lableCategory.getName())){
                if(lableCategory.getLabel_list()==null||lableCategory.getLabel_list().size()==0){
                    continue;
                }
                styleCategoryId=lableCategory.getId();
                styleAdapter.setTipDatas(lableCategory.getLabel_list());
                if(labelInfoObjectList!=null&&labelInfoObjectList.size()>0){
                    setPreSelect(labelInfoObjectList,lableCategory.getLabel_list(),lableCategory.getName(),selectStyleList,styleAdapter);

                }
            }
        }

        changeViewState();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;

        }
    }

    /**
     * Acts only when checkCondition passes. In upload mode it submits at once; in edit mode it
     * first asks for confirmation with a text that depends on whether the picture passed review or
     * was refused, and does nothing for a picture in neither state or before the detail has
     * loaded.
     */
    public void onSubmitClick(View view) {
        if (checkCondition()) {
            if (isEdit) {
                if (this.inspirationPicture != null) {
                    DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    };
                    if (this.inspirationPicture.isExamined()) {
                        // Only the positive button submits; the other has no listener.
                        DialogUtils.TwoButtonShowMessageDialog(this, 0,
                                R.string.inspiration_submit_note_pass,
                                R.string.continue_modify, R.string.abandon_modify, positiveClickListener,
                                null, false);
                    } else if (this.inspirationPicture.isRefuse()) {
                        DialogUtils.TwoButtonShowMessageDialog(this, R.string.inspiration_submit_note,
                                positiveClickListener, false);
                    }
                }
            } else {
                submit();
            }
        }
    }

    /**
     * A local image goes through CompressTask and the upload before the request, while a remote
     * one is submitted directly. Progress is hidden here only when the params cannot be built; on
     * the local path the upload callbacks hide it on failure.
     */
    private void submit(){

        showProgress();
        if (this.imgeUrl.startsWith("file://")) {
            new CompressTask().execute(imgeUrl);
        } else {
            String param = getSubmitParams();
            if (!TextUtils.isEmpty(param)) {
                presenter.submit(param,isEdit);
            } else {
                hideProgress();
            }
        }

    }

    /**
     * Without a user id the delete is skipped with no message.
     */
    private void delete(){

        if(!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())){
            presenter.delete(JiaApplication.getInstance().getUserId_2(),inspirationPicture.getId());
        }

    }



    /**
     * Delete needs the loaded picture in edit mode; the confirmation text differs for a reviewed
     * and a refused picture, and a picture in neither state gets no dialog.
     */
    public void onDeleteClick(View view){
        if(isEdit&&inspirationPicture!=null){
            DialogInterface.OnClickListener positiveClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete();
                }
            };
            if(inspirationPicture.isExamined()){
                DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                        , R.string.inspiration_delete_note_pass,
                        positiveClickListener, false);
            }else if(inspirationPicture.isRefuse()){
                DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                        , R.string.inspiration_delete_note,
                        positiveClickListener, false);
            }
        }

    }

    /**
     * Sets the controls from the mode and review state: a reviewed picture offers Modify, a
     * refused one offers Resubmit, and one under review disables the form and both buttons. In
     * edit mode nothing changes before the picture is loaded or for a picture in none of the three
     * states, while upload mode hides delete and enables everything.
     */
    private void changeViewState(){

        if(isEdit){
           if(this.inspirationPicture!=null){
               deleteButton.setVisibility(View.VISIBLE);
               if(this.inspirationPicture.isExamined()){
                   deleteButton.setEnabled(true);
                   submitButton.setEnabled(true);
                   submitButton.setText(R.string.modify);

                   description.setEnabled(true);
                   spaceTipFlowLayout.setEnabled(true);
                   styleTipFlowLayout.setEnabled(true);
                   image.setEnabled(true);

               }else if(this.inspirationPicture.isRefuse()){
                   deleteButton.setEnabled(true);
                   submitButton.setEnabled(true);
                   submitButton.setText(R.string.resubmit);
                   description.setEnabled(true);
                   spaceTipFlowLayout.setEnabled(true);
                   styleTipFlowLayout.setEnabled(true);
                   image.setEnabled(true);
               }else if(this.inspirationPicture.isExamining()){
                   deleteButton.setEnabled(false);
                   submitButton.setEnabled(false);
                   submitButton.setText(R.string.modify);
                   description.setEnabled(false);
                   spaceTipFlowLayout.setEnabled(false);
                   styleTipFlowLayout.setEnabled(false);
                   image.setEnabled(false);
               }
           }
        }else{
            deleteButton.setVisibility(View.GONE);
            submitButton.setText(getString(R.string.submit));
            submitButton.setEnabled(true);
            description.setEnabled(true);
            spaceTipFlowLayout.setEnabled(true);
            styleTipFlowLayout.setEnabled(true);
            image.setEnabled(true);
        }

    }


    /**
     * Turns the screen into upload mode for a new image after a successful submit by clearing the
     * id, picture, text, size and both selections. An empty url shows a fixed resource image
     * instead.
     */
    private void reset(String url){

        inspirationId=-1;
        inspirationPicture=null;
        isEdit=false;
        description.setText("");
        imgeUrl=url;
        imageWith=imageHeight=-1;
        image.setImageUrl(TextUtils.isEmpty(imgeUrl)?"res:///2130837728"
                :imgeUrl);

        selectSpaceList.clear();
        selectStyleList.clear();
        spaceAdapter.setSelectedList();
        styleAdapter.setSelectedList();

        changeViewState();

    }

    public void onImageClick(View view){
        navigateToImageSelect(REQUEST_CODE_INSPIRTION_MODIFY);

    }

    private void navigateToImageSelect(int requestCode){
        // The result comes back to onActivityResult under the given request code.
        startActivityForResult(PickPhotoActivity.getStartIntent(InspirationEditActivity.this,1,getString(R.string.take_photo))
                ,requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_INSPIRTION_RESELECT:
                    // The picker returns a raw path, so the prefix is added here as in onCreate.
                    String url = "file://"+data.getStringExtra("url");
                    if(TextUtils.isEmpty(url)){
                        finish();
                    }else{
                        imgeUrl=url;
                        reset(url);
                    }

                    break;
                case REQUEST_CODE_INSPIRTION_MODIFY:
                    // Replaces only the image; the mode, labels and text stay as they are, and the
                    // new file is measured and uploaded on submit.
                    String imageUrl = "file://"+data.getStringExtra("url");
                    if(!TextUtils.isEmpty(imageUrl)){
                        imgeUrl=imageUrl;
                        image.setImageUrl(imageUrl);
                    }

                    break;
                default:
                    break;
            }
        }else{
            // Cancelling the reselect after a successful submit closes the screen, since there is
            // no new image to upload.
            switch (requestCode) {
                case REQUEST_CODE_INSPIRTION_RESELECT:
                    finish();
                    break;
            }
        }

            }


    /**
     * Returns null unless exactly one space and one style tag are selected and a user id exists.
     * It builds a map with picture_id (edit only), designer_id, the trimmed description (left out
     * when blank), image_url, the size and label_info_list, then turns it into JSON. Example:
     * space label 12 in category 4 and style label 30 in category 5 give the two entries (4, 12)
     * and (5, 30).
     */
    public String getSubmitParams() {
        String param=null;
        Set<Integer> spaceIndex = spaceTipFlowLayout.getSelectedList();
        Set<Integer> styleIndex=styleTipFlowLayout.getSelectedList();
        if (spaceIndex.size() != 1 ||styleIndex.size() != 1) {
            return null;
        }
        String userId= JiaApplication.getInstance().getUserId_2();
        if(TextUtils.isEmpty(userId)){
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        if(this.isEdit){
            map.put("picture_id", inspirationPicture.getId());
        }
        map.put("designer_id", userId);
        if (!TextUtils.isEmpty(description.getText().toString().trim())) {
            map.put("description", description.getText().toString().trim());
        }
        map.put("image_url", imgeUrl);
        map.put("img_width", imageWith);
        map.put("img_height",imageHeight);
        // Selected layout positions map to adapter items, which setLabelList filled with Label
        // objects.
        FilterResult.Label space = (FilterResult.Label) spaceAdapter.getItem(spaceIndex.iterator().next());
        FilterResult.Label style = (FilterResult.Label) styleAdapter.getItem(styleIndex.iterator().next());
        ArrayList<FilterZhuangXiuRequestParam> labelInfoList=new ArrayList<>();
        labelInfoList.add(new FilterZhuangXiuRequestParam(this.spageCategoryId, space.getId(),""));
        labelInfoList.add(new FilterZhuangXiuRequestParam(this.styleCategoryId, style.getId(), ""));
        map.put("label_info_list", labelInfoList);
        param = Util.objectToJson(map);
        return param;
    }

    /**
     * Checks run in order and only the first failure is shown: no image, a local image that is too
     * small, no space tag, then no style tag.
     */
    private boolean checkCondition(){

        boolean allPass=false;
        if(TextUtils.isEmpty(imgeUrl)){
            DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                    , R.string.select_image_note,
                    null, true);
        }else if(illegalImageSize()){
            DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                    , R.string.select_image_size_note,
                    null, true);
        } else if(spaceTipFlowLayout.getSelectedList().size()<=0){
            DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                    , R.string.select_space_note,
                    null, true);
        }
        else if(styleTipFlowLayout.getSelectedList().size()<=0){
            DialogUtils.TwoButtonShowMessageDialog(InspirationEditActivity.this
                    , R.string.select_style_note,
                    null, true);
        }else{
            allPass=true;
        }
        return allPass;

    }

    /**
     * Only local images are measured, from the file's bounds; a remote image always passes.
     * Example: an 800x500 file has a shorter side of 500, below 600, so it is rejected.
     */
    private boolean illegalImageSize(){
        if(imgeUrl.startsWith("file://")) {
            BitmapFactory.Options imageOptionds=ImageUtil.getImageOptions(imgeUrl.substring("file://".length()));
            if(Math.min(imageOptionds.outWidth,imageOptionds.outHeight)<MIN_IMAGE_SIZE_PX){
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Compresses the local image off the main thread and then uploads it; a null file means the
     * input was not local or compression threw.
     */
    class CompressTask extends AsyncTask<String,Void,File> {

        @Override
        protected File doInBackground(String... params) {
            if(params.length>0&&params[0].startsWith("file://")){

                try {
                    return ImageUtil.compressByQuality(params[0].substring("file://".length()),100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final File file) {
            super.onPostExecute(file);
            if(file==null){
                hideProgress();
                // Hides progress and shows a fixed message asking the user to choose another
                // image.
                Toast.makeText(InspirationEditActivity.this,"选择图片中有无法压缩的图片，请重新选择",Toast.LENGTH_SHORT).show();
            }else {
                // The answer reaches onUploadImageSucess only when it carries at least one result;
                // an empty result or a failure hides progress and shows update_image_error.
                RequestUtil.UpLoadImage(file.getPath(), new CallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        ImageModelResult imageModelResult = (ImageModelResult)object;
                        if (imageModelResult != null && imageModelResult.result != null
                                && imageModelResult.result.size() > 0) {
                            onUploadImageSucess(file,imageModelResult.result);
                        } else {
                            hideProgress();
                            Toast.makeText(InspirationEditActivity.this,R.string.update_image_error,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        hideProgress();
                        Toast.makeText(InspirationEditActivity.this,R.string.update_image_error,Toast.LENGTH_SHORT).show();

                    }

                });
            }
        }
    }

    private void onUploadImageSucess(File file, ArrayList<ImageModelResult.ImageModel> list){

        if(list!=null&&list.size()>0) {
            ImageModelResult.ImageModel imageModel=list.get(0);
            this.imgeUrl=imageModel.fileUrl;
            BitmapFactory.Options options=ImageUtil.getImageOptions(file.getPath());
            this.imageWith=options.outWidth;
            this.imageHeight=options.outHeight;
            String param = getSubmitParams();
            if (!TextUtils.isEmpty(param)) {
                presenter.submit(param,isEdit);
            } else {
                hideProgress();
            }
        }

    }



    /**
     * Keeps one selected position in the shared list by clearing it before each add. It rejects
     * the click, returning false, when the list is null or the tapped view's tag is not a Label.
     */
    public static class LabTagClickListener implements TipFlowLayout.OnTagClickListener {

        ArrayList<Integer> selectList;
        public LabTagClickListener(ArrayList<Integer> selectList){
            this.selectList=selectList;
        }
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {

            boolean isClickValid=false;
            if (selectList == null ||view.getTag()==null||!(view.getTag() instanceof FilterResult.Label)) {
                return false;
            }
            if(selectList.size()>0){
                selectList.clear();
            }
                selectList.add(position);


             isClickValid=true;

            return isClickValid;
        }
    }

    /**
     * Inflates one tip TextView per label and tags it with that label, which LabTagClickListener
     * checks before accepting a click.
     */
    public static class LabTipAdapter extends TipAdapter<FilterResult.Label> {
        @Override
        public View getView(FlowLayout parent, int position, FilterResult.Label label) {
            Resources resources = parent.getResources();
            TextView tv = (TextView)LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_tip_item, parent, false);
            tv.setTextColor(resources.getColorStateList(R.color.tip_color));

            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.tip_item_bg));
            tv.setText(label.getShowText());
            tv.setTag(label);
            tv.setClickable(false);
            tv.setPadding(resources.getDimensionPixelSize(R.dimen.padding_13),
                    resources.getDimensionPixelSize(R.dimen.padding_3),
                    resources.getDimensionPixelSize(R.dimen.padding_13),
                    resources.getDimensionPixelSize(R.dimen.padding_3));
            return tv;
        }


    }
}
