/*
 * Reads the picture path and list position from the intent and passes the id to
 * RotatePictureFragment as an argument; the fragment reads the rest through getPicPath and
 * getPosition. Cancel finishes with no event, and done hands control to the fragment's okButton.
 * Mosaic and cut both open the same ACTION_EDIT intent. Only a result carrying a Uri posts the
 * event and closes this page.
 */
package com.view.picpick;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.commonhttp.callback.PictureCallback;
import com.pririlia.R;
import com.utils.Constant;
import com.utils.eventbus.SJTEditPicEvent;
import com.view.photo.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 编辑图片：旋转页（RotatePictureFragment）显示图片，"完成"保存旋转后的图片；马赛克和裁剪交给系统的图片编辑应用。
 * 保存后发出 SJTEditPicEvent（新图、原图、图片在列表中的位置、发起页面的 id）并关闭。
 */
public class EditPictureActivity extends AppCompatActivity {
    public static final String EXTRA_PIC_PATH = "picPath";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_ID = "id";
    private static final int REQUEST_EDIT = 1;

    private String picPath;
    private int position;
    private RotatePictureFragment rotatePictureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        picPath = getIntent().getStringExtra(EXTRA_PIC_PATH);
        // A missing position reads as 0, the same as the first picture.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // 旋转后的图片存到这里（RotatePictureFragment.savePicture）
        new File(Constant.IMAGEDIR).mkdirs();
        rotatePictureFragment = new RotatePictureFragment(this);
        Bundle args = new Bundle();
        args.putInt("id", getIntent().getIntExtra(EXTRA_ID, 0));
        rotatePictureFragment.setArguments(args);
        // commitNow attaches the fragment at once, so it is in place before the done button can
        // call okButton.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_edit_picture, rotatePictureFragment).commitNow();
        findViewById(R.id.tv_edit_picture_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_edit_picture_done).setOnClickListener(v -> rotatePictureFragment.okButton());
    }

    /**
     * The callback runs at once with the intent's path, which is null if the extra was absent.
     */
    public void getPicPath(PictureCallback callback) {
        callback.get(picPath);
    }

    public int getPosition() {
        return position;
    }

    public void showMosaic() {
        editWithSystemEditor();
    }

    public void showCut() {
        editWithSystemEditor();
    }

    private void editWithSystemEditor() {
        try {
            Uri uri = FileUtils.getUri(this, new File(picPath));
            Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_EDIT);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // 图片不在可共享的目录里，或没有图片编辑应用
            Toast.makeText(this, R.string.view_no_editor, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without a Uri leaves the page open for rotating. The
        // event's new picture is the Uri string the editor returned, not a file path.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            EventBus.getDefault().post(new SJTEditPicEvent(data.getData().toString(), picPath, position,
                    rotatePictureFragment.argumentId));
            finish();
        }
    }
}
