/*
 * A full-screen view-stack screen that renders every page of a PDF to a bitmap and lists the pages
 * vertically in a scroll view under a title bar with a Close button. The constructor builds the
 * title bar; loadFile then renders the pages with PDFBox, closes the document and adds the scroll
 * view. Scrolling recomputes which page is at the top and retitles the bar only when that page
 * changes, using mPage as the last shown number. The view stack and parent screen are held as weak
 * references, so their getters may return null.
 */
package com.galvirex.ui;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galvirex.app.EventDelegateResult;
import com.galvirex.ui.titlebar.TitleBarButton;
import com.galvirex.ui.titlebar.TitleBarView;
import com.pixate.freestyle.PixateFreestyle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DocumentViewerScreen extends AGLinearLayout implements ScreenViewInterface {
	private static final String TAG = DocumentViewerScreen.class.getName();

	public static AnimationOptions ANIMATION = new AnimationOptions("slideFromBottom", 0.8d, "easeInOut");

	private WeakReference<ViewStackInterface> mViewStackInterfaceWeakReference;
	private WeakReference<ScreenViewInterface> mParentScreen;
	private TitleBarInterface mTitleBar;
	/**
	 * One-based number of the page shown in the title; 0 until loadFile succeeds.
	 */
	private int mPage;

	public DocumentViewerScreen(Context context) {
		super(context, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		setLayoutParams(params);

		setOrientation(LinearLayout.VERTICAL);
		
		mTitleBar = new TitleBarView(context);
		mTitleBar.setTitle("Loading...");
		addView(mTitleBar.asView());

		TitleBarButton leftButton = new TitleBarButton(context);
		PixateFreestyle.setStyleClass(leftButton, "document-viewer-button");
		leftButton.setText("Close");
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close does nothing when no view stack was set or its reference has been cleared.
				if (getViewStack() != null) {
					getViewStack().removeScreen(DocumentViewerScreen.this, ANIMATION);
				}
			}
		});
		mTitleBar.getLeftButtons().add(leftButton);
		
		mTitleBar.updateItemsInLayout();
	}
	
	public void onPageChanged(int page, int pageCount) {
		mTitleBar.setTitle(String.format("Page %s of %s", page, pageCount));
		mTitleBar.updateItemsInLayout();
	}
	

	@Override
	public int countViews() {
		return 1;
	}

	@Override
	public void setViewStack(ViewStackInterface viewStack) {
		mViewStackInterfaceWeakReference = new WeakReference<ViewStackInterface>(
				viewStack);
	}

	ViewStackInterface getViewStack() {
		if (mViewStackInterfaceWeakReference != null) {
			return mViewStackInterfaceWeakReference.get();
		}
		return null;
	}

	@Override
	public boolean overrideOnKeyDown() {
		return true;
	}

	@Override
	public EventDelegateResult delegateOnKeyDown(int keyCode, KeyEvent event) {
		return EventDelegateResult.NOT_HANDLED;
	}

	@Override
	public EventDelegateResult handleBackButton() {
		return EventDelegateResult.NO_BUBBLE;
	}

	@Override
	public String getScreenId() {
		if (getParentScreen() != null) {
			// The id is built from the parent's, e.g. a parent id "home" gives
			// "home-DocumentViewerScreen".
			return getParentScreen().getScreenId() + "-DocumentViewerScreen";
		}
		return "DocumentViewerScreen";
	}

	@Override
	public void setParentScreen(ScreenViewInterface parent) {
		mParentScreen = new WeakReference<ScreenViewInterface>(parent);
	}

	@Override
	public ScreenViewInterface getParentScreen() {
		if (mParentScreen != null){
			return mParentScreen.get();
		}
		return null;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void destroy(boolean root) {
	}
	
	/**
	 * Shows every page of the PDF as an image in a vertical scrolling list below the title bar.
	 */
	public void loadFile(File file) {
		final LinearLayout pages = new LinearLayout(getContext());
		pages.setOrientation(LinearLayout.VERTICAL);
		try {
			// PDFBox on Android needs its resource loader initialised before a document is loaded.
			PDFBoxResourceLoader.init(getContext().getApplicationContext());
			PDDocument document = PDDocument.load(file);
			try {
				PDFRenderer renderer = new PDFRenderer(document);
				for (int i = 0; i < document.getNumberOfPages(); i++) {
					ImageView page = new ImageView(getContext());
					page.setAdjustViewBounds(true);
					// All pages are rendered up front, and each bitmap is kept by its ImageView.
					page.setImageBitmap(renderer.renderImage(i));
					pages.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			} finally {
				// The document is closed even when rendering a page throws.
				document.close();
			}
		} catch (IOException e) {
			// On failure no scroll view is added and the partly filled page list is dropped; the
			// title shows the error instead.
			Log.e(TAG, "Could not open document " + file, e);
			mTitleBar.setTitle("Could not open document");
			mTitleBar.updateItemsInLayout();
			return;
		}
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(pages);
		scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// The page at the top is the first one whose bottom lies below the scroll position.
				int page = 0;
				// The bound stops at the last child, so scrolling past every bottom still gives
				// the last page. Example: bottoms 1000, 2000, 3000 and scrollY 1500 give index 1,
				// shown as page 2. With no pages the loop never runs and index 0 is used.
				while (page < pages.getChildCount() - 1 && pages.getChildAt(page).getBottom() <= scrollY) {
					page++;
				}
				// Retitle only when the page differs, not on every scroll event.
				if (page + 1 != mPage) {
					mPage = page + 1;
					onPageChanged(mPage, pages.getChildCount());
				}
			}
		});
		// Height 0 with weight 1 gives the scroll view all the height left below the title bar.
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mPage = 1;
		// Replaces the "Loading..." title with "Page 1 of N".
		onPageChanged(mPage, pages.getChildCount());
	}

	@Override
	public View asView() {
		return DocumentViewerScreen.this;
	}
}
