/*
 * Prepares the form for adding or editing one bookmark. The EXTRA_BOOKMARK_COMMAND extra picks the
 * mode: ADD_NEW takes the page and document id from the intent, while EDIT loads the stored
 * bookmark by id and fills in its name and page. Both modes then show the page and attach the
 * button listeners. The buttons are handled by BookmarkAddClickListener instances built with this
 * activity and an index, 0 for save and 1 for cancel.
 */
package com.ralsatec.pdfreader;

import app.consent.ConsentHelper;

import actionbar.ActionBarHelper;

import app.history.BookmarkDao;
import app.history.ItemByIdQuery;

import model.BookmarkEntity;

import android.content.Intent;
import android.os.Bundle;
import androidx.room.util.DBUtil;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsatec.pdfreader.database.AppDatabase;

import androidx.appcompat.app.AppCompatActivity;


import logging.AppLog;

import helper.AdHelper;

import app.splash.BookmarkAddClickListener;

public class BookmarkAddActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public BookmarkAddActivity self = null;
    public ActionBarHelper actionBarHelper = null;
    public EditText pageEditText = null;
    public EditText titleEditText = null;
    public Button saveButton = null;
    public Button cancelButton = null;
    public int atPage = -1;
    public int pdfId = -1;
    public int bookmarkId = -1;
    /**
     * Replaced in onCreate by the intent extra, so this default only holds until then.
     */
    public String bookmarkCommand = "ADD_NEW";
    public BookmarkEntity bookmark = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("onCreate: BookmarkAddActivity()");
        this.self = this;
        setContentView(R.layout.activity_bookmark_add);
        ConstraintLayout xLayout = findViewById(R.id.xLayout);
        AdHelper.getInstance().setupLayout(this.self, xLayout);
        this.actionBarHelper = new ActionBarHelper(this.self, R.string.prog_message_new_bookmark);
        this.actionBarHelper.setUp();
        new ConsentHelper(this.self, this.actionBarHelper);

        this.pageEditText = findViewById(R.id.edit_bkmark_page);
        this.titleEditText = findViewById(R.id.edit_bkmark_title);
        this.saveButton = findViewById(R.id.btn_bkmark_save);
        this.cancelButton = findViewById(R.id.btn_bkmark_cancel);
        Intent intent = getIntent();
        // The extra must be present, since equalsIgnoreCase is called on the returned string; a
        // value that is neither ADD_NEW nor EDIT skips both branches and leaves atPage at -1.
        this.bookmarkCommand = intent.getStringExtra("EXTRA_BOOKMARK_COMMAND");
        if (this.bookmarkCommand.equalsIgnoreCase("ADD_NEW")) {
            // For example, EXTRA_SELECT_AT_PAGE 4 is shown as 5; a missing extra gives -1, shown
            // as 0.
            this.atPage = intent.getIntExtra("EXTRA_SELECT_AT_PAGE", -1);
            this.pdfId = intent.getIntExtra("EXTRA_PDF_ID", -1);
            // pages are shown 1-based
            this.atPage++;
            AppLog.log("onCreate: pdfId=" + this.pdfId + "  atPage=" + this.atPage);
        } else if (this.bookmarkCommand.equalsIgnoreCase("EDIT")) {
            AppLog.log("onCreate: BOOKMARK_COMMAND_EDIT pdfId=" + this.pdfId + "  atPage=" + this.atPage);
            this.bookmarkId = intent.getIntExtra("EXTRA_BOOKMARK_ID", -1);
            AppDatabase appDatabase = AppDatabase.getInstance(this);
            BookmarkDao bookmarkDao = appDatabase.bookmarkDao();
            // bookmarkId must name a stored bookmark, because the result is read without a null
            // check. Its atPage is shown as stored, with no +1.
            this.bookmark = (BookmarkEntity) DBUtil.performBlocking(bookmarkDao.database, true, false, new ItemByIdQuery(this.bookmarkId, 0));
            this.atPage = this.bookmark.atPage;
            this.titleEditText.setText(this.bookmark.bookmarkName);
            this.saveButton.setText(R.string.btn_label_ok);
            this.cancelButton.setText(R.string.btn_label_cancel);
        }
        this.pageEditText.setText(Integer.toString(this.atPage));
        this.saveButton.setOnClickListener(new BookmarkAddClickListener(this, 0));
        this.cancelButton.setOnClickListener(new BookmarkAddClickListener(this, 1));
    }
}
