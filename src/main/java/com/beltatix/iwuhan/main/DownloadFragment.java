/*
 * Shows a page of sixteen buttons, each opening a fixed web address through ACTION_VIEW, above a
 * banner that cycles through three drawables. The banner position index moves forward on a tap on
 * the switcher and on each tick of a background MyThread. Both wrap it at images.length while
 * holding the fragment's lock. The timer thread never touches views: it sends the new index in a
 * Message to handler, which swaps the image on the handler's looper thread. onCreateView starts a
 * timer and onDestroyView interrupts it, so each created view has its own timer.
 */
package com.beltatix.iwuhan.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.beltatix.iwuhan.R;

/**
 * Serves as the one click listener for all sixteen buttons, and onClick tells them apart by view
 * id.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    private Button btn_mogujie,btn_zhifubao,btn_weibo,btn_gaodeditu,btn_kugou,btn_youku,btn_uc,btn_taobao;
    private Button btn_youxi_1,btn_youxi_2,btn_youxi_3,btn_youxi_4,btn_youxi_5,btn_youxi_6,btn_youxi_7,btn_youxi_8;
    private ImageSwitcher is;
    /**
     * Banner order. The first image shown is images[0] because index starts at the int default 0,
     * and both wraps test images.length, so a drawable added here needs no other change.
     */
    private int[] images = new int[]{R.drawable.image007, R.drawable.image009, R.drawable.image011};
    /**
     * Shared by the tap listener on the UI thread and by MyThread, so a tap and a timer tick both
     * advance the same position; both change it while holding this fragment's lock.
     */
    int index;
    /** The banner timer of the current view, stopped in onDestroyView. */
    private Thread timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Each lookup must find its id in fragment_download, or the matching setOnClickListener
        // below throws NullPointerException on a null button.
        btn_mogujie = (Button) view.findViewById(R.id.btn_mogujie);
        btn_zhifubao = (Button) view.findViewById(R.id.btn_zhifubao);
        btn_weibo = (Button) view.findViewById(R.id.btn_weibo);
        btn_gaodeditu = (Button) view.findViewById(R.id.btn_gaodeditu);
        btn_kugou = (Button) view.findViewById(R.id.btn_kugou);
        btn_youku= (Button) view.findViewById(R.id.btn_youku);
        btn_uc = (Button) view.findViewById(R.id.btn_uc);
        btn_taobao = (Button) view.findViewById(R.id.btn_taobao);
        btn_youxi_1 = (Button) view.findViewById(R.id.btn_youxi_1);
        btn_youxi_2 = (Button) view.findViewById(R.id.btn_youxi_2);
        btn_youxi_3 = (Button) view.findViewById(R.id.btn_youxi_3);
        btn_youxi_4= (Button) view.findViewById(R.id.btn_youxi_4);
        btn_youxi_5 = (Button) view.findViewById(R.id.btn_youxi_5);
        btn_youxi_6 = (Button) view.findViewById(R.id.btn_youxi_6);
        btn_youxi_7 = (Button) view.findViewById(R.id.btn_youxi_7);
        btn_youxi_8 = (Button) view.findViewById(R.id.btn_youxi_8);

        // Every button routes to this.onClick, so a new button needs both a listener line here and
        // a case there.
        btn_mogujie.setOnClickListener(this);
        btn_zhifubao.setOnClickListener(this);
        btn_weibo.setOnClickListener(this);
        btn_gaodeditu.setOnClickListener(this);
        btn_kugou.setOnClickListener(this);
        btn_youku.setOnClickListener(this);
        btn_uc.setOnClickListener(this);
        btn_taobao.setOnClickListener(this);
        btn_youxi_1.setOnClickListener(this);
        btn_youxi_2.setOnClickListener(this);
        btn_youxi_3.setOnClickListener(this);
        btn_youxi_4.setOnClickListener(this);
        btn_youxi_5.setOnClickListener(this);
        btn_youxi_6.setOnClickListener(this);
        btn_youxi_7.setOnClickListener(this);
        btn_youxi_8.setOnClickListener(this);

        is = (ImageSwitcher)view.findViewById(R.id.switcher_download);
        //实例化ImageSwitcher对象
        is.setFactory(new ViewSwitcher.ViewFactory() {
            // The switcher calls this factory to create the ImageView children it alternates
            // between, which is why setFactory must come before the first setImageResource.
            @Override
            public View makeView() {
                //创建imageview对象
                ImageView iv = new ImageView(getActivity());
                return iv;
            }
        });
        // This first image is set before the in/out animations are assigned, so the initial banner
        // appears without sliding.
        is.setImageResource(images[index]);
        is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with index at 2, a tap makes it 3, which is not below 3, so it wraps to
                // 0 and images[0] is shown. The lock keeps a timer tick from incrementing between
                // the test and the read.
                synchronized (DownloadFragment.this) {
                    index++;
                    if(index>=images.length)
                        index = 0;
                    is.setImageResource(images[index]);
                }
            }
        });
        is.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
        is.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right));
        // One timer per view: onDestroyView stops it, and the next onCreateView starts another.
        timer = new Thread(new MyThread());
        timer.start();//启用图片自动播放方法
        return view;
    }

    @Override
    public void onDestroyView() {
        // If the interrupt lands while the thread is sleeping, sleep throws InterruptedException
        // at once. If it lands between sleeps, the flag stays set and the next sleep throws
        // immediately, so either way run returns.
        timer.interrupt();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Every case builds a fresh ACTION_VIEW intent for a fixed https link, so that the installer
     * can't be replaced in transit; startActivity throws ActivityNotFoundException if no installed
     * app can open it.
     */
    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.btn_mogujie:
                Intent intent_mogujie = new Intent(Intent.ACTION_VIEW, Uri.parse("https://moguimg.u.qiniudn.com/new1/v1/bwangshu/3cdaa6c738e8aa5d0c5f7a1cb1435330/14cq1zkchannel_131617836_mogujie1453640206.apk"));
                startActivity(intent_mogujie);
                break;
            case R.id.btn_zhifubao:
                Intent intent_zhifubao = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.alipayobjects.com/L1/71/100/and/alipay_wap_main.apk"));
                startActivity(intent_zhifubao);
                break;
            case R.id.btn_weibo:
                Intent intent_weibo = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.cn/R45EjLo"));
                startActivity(intent_weibo);
                break;
            case R.id.btn_gaodeditu:
                Intent intent_gaodeditu = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mapdownload.autonavi.com/mobileapk/Amap_Android_V7.6.0.1042_GuanWang.apk"));
                startActivity(intent_gaodeditu);
                break;
            case R.id.btn_kugou:
                Intent intent_kugou = new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.kugou.com/download/kugou_android"));
                startActivity(intent_kugou);
                break;
            case R.id.btn_youku:
                Intent intent_youku = new Intent(Intent.ACTION_VIEW, Uri.parse("https://hz.youku.com/red/click.php?tp=1&cp=4007551&cpp=1000673&url=https://dl.m.cc.youku.com/android/phone/Youku_Android_pcdaoliu.apk"));
                startActivity(intent_youku);
                break;
            case R.id.btn_uc:
                Intent intent_uc = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pdds.ucweb.com/download/newest/UCBrowser/zh-cn/145/999/web_banner_brand"));
                startActivity(intent_uc);
                break;
            case R.id.btn_taobao:
                Intent intent_taobao = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gdown.baidu.com/data/wisegame/f6c48442372f9be3/shoujitaobao_129.apk"));
                startActivity(intent_taobao);
                break;
            case R.id.btn_youxi_1:
                Intent intent_youxi_1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://peng.qq.com/d/down20151127.html?device=android"));
                startActivity(intent_youxi_1);
                break;
            case R.id.btn_youxi_2:
                Intent intent_youxi_2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dlied5.myapp.com/myapp/100692648/pao/2017_BreezeGame_Android_2015-12-31_16-23-48-CI-663.apk"));
                startActivity(intent_youxi_2);
                break;
            case R.id.btn_youxi_3:
                Intent intent_youxi_3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-down.x.netease.com/download/game/dhxy/channel/jzcapc?type=Android"));
                startActivity(intent_youxi_3);
                break;
            case R.id.btn_youxi_4:
                Intent intent_youxi_4 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://static.kunlun.com/bb/coc/Clash_of_Clans-8.116.2-kunlun_landing_page-release.apk"));
                startActivity(intent_youxi_4);
                break;
            case R.id.btn_youxi_5:
                Intent intent_youxi_5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://adrdir.qq.com/minigamefile/terminal/andriod/QQgame_hlddz.apk"));
                startActivity(intent_youxi_5);
                break;
            case R.id.btn_youxi_6:
                Intent intent_youxi_6 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dls.11773.com/2014/0814/mc1408029196.apk?2014-07-08"));
                startActivity(intent_youxi_6);
                break;
            case R.id.btn_youxi_7:
                Intent intent_youxi_7 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dlied5.myapp.com/myapp/1104466820/sgame/2017_fy_com.tencent.tmgp.sgame_1002.apk"));
                startActivity(intent_youxi_7);
                break;
            case R.id.btn_youxi_8:
                Intent intent_youxi_8 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.baimaojihua.com/website/download_statistic/android"));
                startActivity(intent_youxi_8);
                break;
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Uses the snapshot carried in arg1 rather than the index field, so a tap arriving
                // after the message was sent does not change which image this tick shows.
                is.setImageResource(images[msg.arg1]);
                super.handleMessage(msg);
                //添加动画
                is.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                is.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right));
            }catch (Exception e) {
                // Any exception from the image or animation calls is printed and that tick is
                // dropped; the timer thread is unaffected and keeps sending.
                e.printStackTrace();
            }
        }

    };
    /**
     * Advances the banner every 30 seconds until onDestroyView interrupts it.
     */
    public class MyThread implements Runnable {// 图片连续播放

        @Override
        public void run() {
            while (true) {
                try {
                    // 3*10*1000 = 30000 milliseconds. Sleeping before the first change means the
                    // first automatic switch comes one full period after the view is created.
                    Thread.sleep(3*10*1000);
                    // A new Message is built each tick because a sent message belongs to the queue
                    // until it is handled.
                    Message msg = new Message();
                    // The index is changed off the UI thread under the same lock as taps, so the
                    // value sent in arg1 stays in 0..2.
                    synchronized (DownloadFragment.this) {
                        index++;
                        if(index>=images.length)
                            index = 0;
                        // The index is copied into arg1 inside the lock, so the handler receives
                        // exactly the value this tick produced.
                        msg.arg1 = index;
                    }
                    msg.what = 1;
                    // Only arg1 is read by handleMessage; what is set to 1 but no branch depends
                    // on it.
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return; // the view is gone
                }
            }
        }

    }

}
