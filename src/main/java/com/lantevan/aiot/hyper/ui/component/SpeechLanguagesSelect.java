/*
 * Shows a bottom overlay for picking a speech language, with a list filtered by a search field and
 * a close button. toggle stores the current language, then either resets the list with an empty
 * filter and slides the container in, or slides it out. After sliding out, it sets the root view
 * GONE 200 ms later through SpeechLanguagesSelectHideTask on the UI thread. Each edit of the
 * search text re-filters the list using the language last given to toggle.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

import java.util.Timer;

public class SpeechLanguagesSelect
{
    private final Context context;
    private final ViewGroup rootView;
    private RecyclerViewSpeechLanguagesSelect recyclerView = null;
    private EditText editText = null;
    private final View containerView;
    /**
     * Stays null until the first toggle, so typing before that passes null to reset.
     */
    private String selectedLanguage;

    public interface SpeechLanguageSelectCallback
    {
        void selectLanguage(String lang);

        void close();
    }

    @SuppressLint("ClickableViewAccessibility")
    public SpeechLanguagesSelect(Context context, ViewGroup rootView, SpeechLanguageSelectCallback callback)
    {
        this.context = context;
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new ViewTouchDispatcher(1));
        this.containerView = rootView.findViewById(R.id.layout_speech_languages_select_container);
        this.recyclerView = new RecyclerViewSpeechLanguagesSelect(context, rootView.findViewById(R.id.layout_speech_languages_select_recycler_view), callback);
        // Kind 4 falls to DispatchClickListener's default branch, which calls handleCloseClick and
        // so callback.close().
        rootView.findViewById(R.id.layout_speech_languages_select_close).setOnClickListener(new DispatchClickListener(callback, 4));
        this.editText = rootView.findViewById(R.id.layout_speech_languages_select_search);
        this.editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit, including clearing the field. An emptied field therefore
                // gives reset the same empty filter that toggle uses when showing.
                recyclerView.reset(selectedLanguage, s.toString());
            }
        });
    }

    public static void handleCloseClick(SpeechLanguageSelectCallback callback, View view)
    {
        onCloseClick(callback, view);
    }

    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return onRootTouch(view, event);
    }

    /**
     * These static accessors let the package's hide task reach private state. getRootView is the
     * one it uses to hide the overlay.
     */
    public static RecyclerViewSpeechLanguagesSelect getRecyclerView(SpeechLanguagesSelect select)
    {
        return select.recyclerView;
    }

    public static ViewGroup getRootView(SpeechLanguagesSelect select)
    {
        return select.rootView;
    }

    public static String getSelectedLanguage(SpeechLanguagesSelect select)
    {
        return select.selectedLanguage;
    }

    private static void onCloseClick(SpeechLanguageSelectCallback callback, View view)
    {
        callback.close();
    }

    public void toggle(boolean show, String lang)
    {
        // Stored before either branch, so a hide also changes the language the search watcher
        // passes on.
        this.selectedLanguage = lang;
        if (show) {
            // Each opening resets the list for lang with an empty filter instead of the last
            // search.
            this.recyclerView.reset(lang, "");
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(this.context, this.containerView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(this.context, this.containerView, R.anim.slide_out_bottom, false);
            // hide the root view once the slide-out animation has finished
            Timer timer = new Timer();
            // The task runs on this Timer's own thread and posts the view change to the UI thread.
            // Each hide makes a new Timer.
            timer.schedule(new SpeechLanguagesSelectHideTask(this), 200L);
        }
    }

    // Swallows every touch so nothing below the overlay receives it.
    private static boolean onRootTouch(View view, MotionEvent event)
    {
        return true;
    }
}
