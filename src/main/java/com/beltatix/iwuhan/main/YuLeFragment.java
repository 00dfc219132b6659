/*
 * Shows a page of twelve buttons above a three-image banner. Seven buttons start activities of
 * this app by class, and five open a fixed web address through ACTION_VIEW. The banner works as in
 * the download page: taps and a background MyThread both advance index under the fragment's lock,
 * wrapping at images.length. The thread hands each new index to handler in a Message so the image
 * changes on the handler's looper thread. onCreateView starts one timer per view, and
 * onDestroyView interrupts it.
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
import com.beltatix.iwuhan.bianmin.ZbyActivity;
import com.beltatix.iwuhan.yule.DianyingActivity;
import com.beltatix.iwuhan.yule.MeituanActivity;
import com.beltatix.iwuhan.yule.MeizhuangActivity;
import com.beltatix.iwuhan.yule.MogujieActivity;
import com.beltatix.iwuhan.yule.TuangouActivity;
import com.beltatix.iwuhan.yule.WaimaiActivity;

/**
 * Serves as the click listener for every button; onClick chooses the target by the clicked view's
 * id.
 */
public class YuLeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    private Button btn_meituan,btn_tuangou,btn_yihaodian,btn_zhoubianyou,btn_dianying,btn_waimai,btn_mogu,btn_meizhuang;
    private Button btn_ljxc,btn_mcxxx,btn_erzhan,btn_xiaoxueyuwen;
    private ImageSwitcher is;
    /**
     * Banner order for this page; the tap listener and MyThread wrap index at images.length,
     * both while holding this fragment's lock.
     */
    private int[] images = new int[]{R.drawable.image001, R.drawable.image003, R.drawable.image005};
    /**
     * Starts at 0, so images[0] is the first banner shown; read by the handler only through the
     * copy in a message.
     */
    int index;
    /** The banner timer of the current view, stopped in onDestroyView. */
    private Thread timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_yule, container, false);
        btn_meituan = (Button) view.findViewById(R.id.btn_meituan);
        btn_tuangou = (Button) view.findViewById(R.id.btn_tuangou);
        btn_yihaodian = (Button) view.findViewById(R.id.btn_yihaodian);
        btn_zhoubianyou = (Button) view.findViewById(R.id.btn_zhoubianyou);
        btn_dianying= (Button) view.findViewById(R.id.btn_dianying);
        btn_waimai = (Button) view.findViewById(R.id.btn_waimai);
        btn_mogu = (Button) view.findViewById(R.id.btn_mogu);
        btn_meizhuang = (Button) view.findViewById(R.id.btn_meizhuang);
        // These four fields are named differently from their ids (btn_liujiaoxiaochu,
        // btn_mengchongxiao, btn_erzhan, btn_yunwen), and onClick matches on the ids, not the
        // field names.
        btn_ljxc = (Button) view.findViewById(R.id.btn_liujiaoxiaochu);
        btn_mcxxx = (Button) view.findViewById(R.id.btn_mengchongxiao);
        btn_erzhan = (Button) view.findViewById(R.id.btn_erzhan);
        btn_xiaoxueyuwen = (Button) view.findViewById(R.id.btn_yunwen);

        // Every button routes to this.onClick; a missing id in fragment_yule would make its line
        // throw NullPointerException.
        btn_meituan.setOnClickListener(this);
        btn_tuangou.setOnClickListener(this);
        btn_yihaodian.setOnClickListener(this);
        btn_zhoubianyou.setOnClickListener(this);
        btn_dianying.setOnClickListener(this);
        btn_waimai.setOnClickListener(this);
        btn_mogu.setOnClickListener(this);
        btn_meizhuang.setOnClickListener(this);
        btn_ljxc.setOnClickListener(this);
        btn_mcxxx.setOnClickListener(this);
        btn_erzhan.setOnClickListener(this);
        btn_xiaoxueyuwen.setOnClickListener(this);

        is = (ImageSwitcher)view.findViewById(R.id.switcher_yule);
        //实例化ImageSwitcher对象
        is.setFactory(new ViewSwitcher.ViewFactory() {
            // Called by the switcher to create the ImageView children it alternates, so setFactory
            // must precede setImageResource.
            @Override
            public View makeView() {
                //创建imageview对象
                ImageView iv = new ImageView(getActivity());
                return iv;
            }
        });
        // Set before the animations below are assigned, so the first image appears without
        // sliding.
        is.setImageResource(images[index]);
        is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: index 2 becomes 3, which reaches images.length, so it wraps to 0 and
                // images[0] is shown; the lock stops a timer tick from interleaving.
                synchronized (YuLeFragment.this) {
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
        // An interrupt during sleep ends run at once. One arriving between sleeps leaves the flag
        // set, so the next sleep throws and run still returns.
        timer.interrupt();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing. Explicit intents built with getActivity() and a class
        // start screens of this app, while ACTION_VIEW intents let the system pick a handler.
        switch (v.getId()) {
            case R.id.btn_meituan:
                Intent intent_meituan = new Intent(getActivity(), MeituanActivity.class);
                startActivity(intent_meituan);
                break;
            case R.id.btn_tuangou:
                Intent intent_tuangou = new Intent(getActivity(), TuangouActivity.class);
                startActivity(intent_tuangou);
                break;
            case R.id.btn_yihaodian:
                // The address is parsed exactly as written; its query is already percent-encoded
                // and is passed on without change.
                String url = "http://click.yhd.com/?ut=11702144691&s=MjMyYmVlNDQwNThhZmE5M2FiNzM3YTU2Nzc4NTUwMDI1OTdlNDhlZTdjM2JkODczNDE3YWEwY2JjZTk4NTI1NjNmOWUyNjRhZjlmMDBhMGQzNWExNWEyMGU2YTdhYTE0NDM0NDQ5ZTBiNWExOGI3ODk2OTFjMWU5NDMxM2YyOWYwMzk1MjZhNzA1MDZiMDFlYmQ3ZmQ4MWMzNTNhNzQ0NTk3YjA1NTc0YTEwNTQzNmM2OWY2MDBiZTU4NjAxNmRiMmNhYWQ4MDkwMzMwYzljNmI2MGVjNzZjYmJjMGYyMTMwOTc3MmNlOWZmYWEwNDRlYjY1Y2RjOWFhYjk3ODQ2Nw%3D%3D&cv=1";
                Intent intent_yihaodian = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent_yihaodian);
                break;
            case R.id.btn_zhoubianyou:
                Intent intent_zhoubianyou = new Intent(getActivity(), ZbyActivity.class);
                startActivity(intent_zhoubianyou);
                break;
            case R.id.btn_dianying:
                Intent intent_dianying = new Intent(getActivity(), DianyingActivity.class);
                startActivity(intent_dianying);
                break;
            case R.id.btn_waimai:
                Intent intent_waimai = new Intent(getActivity(), WaimaiActivity.class);
                startActivity(intent_waimai);
                break;
            case R.id.btn_mogu:
                Intent intent_mogu = new Intent(getActivity(), MogujieActivity.class);
                startActivity(intent_mogu);
                break;
            case R.id.btn_meizhuang:
                Intent intent_meizhuang = new Intent(getActivity(), MeizhuangActivity.class);
                startActivity(intent_meizhuang);
                break;
            case R.id.btn_liujiaoxiaochu:
                // startActivity throws ActivityNotFoundException if no installed app handles
                // ACTION_VIEW for these http addresses.
                Intent intent_ljxc = new Intent(Intent.ACTION_VIEW, Uri.parse("http://222305984.g.hytc0754.com/play/ljsp"));
                startActivity(intent_ljxc);
                break;
            case R.id.btn_mengchongxiao:
                Intent intent_mcxxx = new Intent(Intent.ACTION_VIEW, Uri.parse("http://2036672060.g.szxiaoya.com/play/mcxxx"));
                startActivity(intent_mcxxx);
                break;
            case R.id.btn_erzhan:
                Intent intent_erzhan = new Intent(Intent.ACTION_VIEW, Uri.parse("http://1140036990.g.qinziyy.com/play/ezfy"));
                startActivity(intent_erzhan);
                break;
            case R.id.btn_yunwen:
                Intent intent_xiaoxuewen = new Intent(Intent.ACTION_VIEW, Uri.parse("http://432679106.g.boao-hz.com/play/xxywcs"));
                startActivity(intent_xiaoxuewen);
                break;
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment, so image changes run there
     * rather than on the timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Reads the index snapshot in arg1, not the field, so a later tap cannot change
                // which image this tick shows.
                is.setImageResource(images[msg.arg1]);
                super.handleMessage(msg);
                //添加动画
                is.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                is.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right));
            }catch (Exception e) {
                // Any exception is printed and only this tick is lost; the timer keeps running.
                e.printStackTrace();
            }
        }

    };
    /**
     * Timer that moves to the next banner every 30 seconds until onDestroyView interrupts it.
     */
    public class MyThread implements Runnable {// 图片连续播放

        @Override
        public void run() {
            while (true) {
                try {
                    // 3*10*1000 = 30000 milliseconds. Sleeping first delays the first automatic
                    // change by one full period after the view is created.
                    Thread.sleep(3*10*1000);
                    Message msg = new Message();
                    // Taps change index under the same lock, so the value sent stays a valid index.
                    synchronized (YuLeFragment.this) {
                        index++;
                        if(index>=images.length)
                            index = 0;
                        // Copied inside the lock, so the message carries the exact value this tick
                        // produced.
                        msg.arg1 = index;
                    }
                    msg.what = 1;
                    // A fresh Message is sent each tick, since a queued message belongs to the
                    // queue until handled.
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return; // the view is gone
                }
            }
        }

    }

}
