/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, and turns
 * one header button into an action chosen by an Intent mode. The modes are: save the shown image
 * to the device, set it as the cover through a network call, or move it to the front of the list
 * and hand the list back to the caller. initView reads all extras, sets the button text and builds
 * a PreviewAdapter with one PreviewItemFragment per URL. It keeps mPosition in step with the
 * selected page, so the title counter and the button both act on the image on screen.
 */
package com.ralrivio.parallelwitkey.ui.preview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.AppConstant;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ProductHomeBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {
    /**
     * Intent extra keys. IMG_URL_LIST carries a Serializable List of image URLs and is also the
     * key under which USE_FOR_SET_SEAL_NO_SAVE returns the reordered list.
     */
    public static final String IMG_URL_LIST = "img_url_list";
    public static final String IMG_URL_POSITION = "img_url_position";
    public static final String USE_FOR_ACTION = "use_for_action";//使用预览图片是为什么
    public static final String USE_FOR_ACTION_DATA = "use_for_action_data";//使用预览功能时传入的bean (选择作为封面时使用)
    /**
     * Values for USE_FOR_ACTION. With any other value the button keeps its layout text and a click
     * runs no branch.
     */
    public static final int USE_FOR_PREVIEW = 1;//使用预览功能
    public static final int USE_FOR_SET_SEAL = 2;//使用预览将所选图片设为封面
    public static final int USE_FOR_SET_SEAL_NO_SAVE = 3;//仅仅作为设置封面，不作传到服务器的操作

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * A copy of the incoming URL list. The adapter holds this same list object, so the reorder
     * done by move2Cover is also what the adapter holds.
     */
    private ArrayList<String> mData;
    /**
     * Index of the page on screen. It starts from IMG_URL_POSITION, default 0, and is reassigned
     * on each page selection.
     */
    private int mPosition;
    private int userAction; //预览用途，决定按钮文字和点击操作
    private ProductHomeBean productHomeBean;
    /**
     * The raw "type" extra. Only the value case_details selects the demand endpoint; anything
     * else, including null, uses the honor endpoint.
     */
    private String mtype;

    @Override
    public void initView() {
        List<String> datas = (List<String>) getIntent().getSerializableExtra(IMG_URL_LIST);
        mPosition = getIntent().getIntExtra(IMG_URL_POSITION, 0);
        // A missing USE_FOR_ACTION falls back to plain preview, so a caller that passes only the
        // list gets the save button.
        userAction = getIntent().getIntExtra(USE_FOR_ACTION, USE_FOR_PREVIEW);
        productHomeBean = (ProductHomeBean) getIntent().getSerializableExtra(USE_FOR_ACTION_DATA);
        mtype = getIntent().getStringExtra("type");
        // Without a URL list nothing else is set up: no adapter, no title and no click listener.
        if (datas == null) return;

        if (userAction == USE_FOR_PREVIEW) {
            mTvLeft.setText("保存");
        } else if (userAction == USE_FOR_SET_SEAL) {
            mTvLeft.setText("设为封面");
            // Set-cover mode needs the bean for its id. Without it the screen closes at once, so
            // the click handler never reaches productHomeBean.getId() on null.
            if (productHomeBean == null) {
                onBackPressedSupport();
                return;
            }
        } else if (userAction == USE_FOR_SET_SEAL_NO_SAVE) {
            mTvLeft.setText("设为封面");
        }

        // Copied into a new ArrayList so it can be reordered in place and put back into the result
        // Intent as a Serializable.
        mData = new ArrayList<>();
        mData.addAll(datas);


        // The counter is 1-based: with mPosition 2 and five URLs it reads 预览(3/5).
        setTitleSelf("预览(" + (mPosition + 1) + "/" + mData.size() + ")");
        PreviewAdapter adapter = new PreviewAdapter(getSupportFragmentManager(), mData);
        viewPager.setAdapter(adapter);
        // This runs before the listener is attached, so it does not pass through onPageSelected;
        // mPosition already holds the start index.
        viewPager.setCurrentItem(mPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPosition = i;
                setTitleSelf("预览(" + (mPosition + 1) + "/" + mData.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast second tap is ignored, which keeps a save or network request from
                // starting twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
                if (userAction == USE_FOR_PREVIEW) {
                    // Exceptions thrown while starting the save become a toast. Failures during
                    // the download itself arrive through the error consumer inside savePic.
                    try {
                        savePic(mPosition);
                    } catch (Exception e) {
                        ToastUtils.showShort("图片异常");
                    }
                } else if (userAction == USE_FOR_SET_SEAL) {
                    // productHomeBean is non-null here, because initView closes the screen earlier
                    // in this mode when the bean is missing.
                    setDemandCoverImage(mtype, productHomeBean.getId(), mData.get(mPosition));
                } else if (userAction == USE_FOR_SET_SEAL_NO_SAVE) {
                    // The chosen URL is moved to index 0 in place, and the reordered list goes
                    // back to the caller with RESULT_OK. Nothing is sent to the server in this
                    // mode.
                    move2Cover(mData, mData.get(mPosition));
                    Intent intent = new Intent();
                    intent.putExtra(IMG_URL_LIST, mData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 将封面图片移到图片地址集合的首位
     */
    private List<String> move2Cover(List<String> imagesList, String cover) {
        // Only the first entry equal to cover is moved. For [a, b, c] with cover c the result is
        // [c, a, b]; when cover is absent the list comes back unchanged. Any exception returns
        // null, and the caller here ignores the return value.
        try {
            for (int i = 0; i < imagesList.size(); i++) {
                if (cover.equals(imagesList.get(i))) {
                    imagesList.remove(i);
                    imagesList.add(0, cover);
                    break;
                }
            }
            return imagesList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存图片
     *
     * @param position 传入当前图片的url位置
     */
    private void savePic(int position) {
        // An index past the end returns silently, before any permission request.
        if (mData.size() <= position) return;

        // Download and copy start only once the storage permission check calls granted. The
        // disposable is registered with mRxManager.
        PermissionsUtils.getInstance().checkStoragePermission(this, new PermissionsUtils.CheckPermissionListener() {
            @Override
            public void granted() {
                //已经有了写入的权限
                mRxManager.addDisposable(Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> e) throws Exception {
                        // Glide's blocking get() runs on the io scheduler and fetches the
                        // original-size image into its cache, then emits that cached File. A load
                        // failure is thrown and routed to the error consumer.
                        File target = Glide.with(mContext)
                                .load(mData.get(position))
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        e.onNext(target);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                // The cached file is copied under AppConstant.PATH_SDCARD_IMAGE,
                                // creating the folder first if needed.
                                File appDir = new File(AppConstant.PATH_SDCARD_IMAGE);
                                if (!appDir.exists()) {
                                    appDir.mkdirs();
                                }
                                // A millisecond timestamp name such as pxsj_<millis>.jpg means
                                // repeated saves of the same image produce separate files.
                                String fileName = "pxsj_" + System.currentTimeMillis() + ".jpg";
                                File dest = new File(appDir, fileName);
                                Utils.copy(file, dest);
                                ToastUtils.showShort("保存成功");
                                // 最后通知图库更新
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(dest.getPath()))));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort("图片异常");
                            }
                        }));
            }
        });
    }

    /**
     * 网络设置封面图片
     */
    private void setDemandCoverImage(String type, int id, String cover_img) {
        Observable<BaseResponse> setCover;
        // Picks one of two endpoints by type and sends the product id with the cover URL. Both go
        // through RxHelper.handleIO().
        if ("case_details".equals(type)) {
            setCover = Api.getService(HostType.WK).setDemandCoverImage(id, cover_img).compose(RxHelper.handleIO());
        } else {
            setCover = Api.getService(HostType.WK).setHonorCoverImage(id, cover_img).compose(RxHelper.handleIO());
        }

        setCover.subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                // Only code 200 counts as success. The screen returns RESULT_OK, finishes, and
                // posts 1 on refresh_fragment_tag for listening screens. Any other code leaves the
                // screen open and shows nothing from this method.
                if (baseResponse.getCode() == 200) {
                    ToastUtils.showShort(getString(R.string.operation_success));
                    // 保存成功，关闭当前页面
                    setResult(RESULT_OK, new Intent());
                    finish();
                    // 通知页面刷新数据
                    BusUtils.post("refresh_fragment_tag", Integer.valueOf(1));
                }
            }

        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_preview_layout;
    }

    /**
     * 预览图片的FragmentPagerAdapter
     */
    class PreviewAdapter extends FragmentPagerAdapter {
        /**
         * The same list that was passed in, not a copy, so reordering mData is visible here.
         */
        private List<String> mItems;

        public PreviewAdapter(FragmentManager fm, List<String> mItems) {
            super(fm);
            this.mItems = mItems;
        }

        @Override
        public Fragment getItem(int position) {
            // Each requested position gets a new fragment carrying only its URL in its arguments.
            PreviewItemFragment fragment = PreviewItemFragment.newInstance(mItems.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

        }


        public String getMediaItem(int position) {
            return mItems.get(position);
        }

        public void addAll(List<String> strings) {
            mItems.addAll(strings);
        }

    }


}
