/*
 * Implements the browser address bar. It inflates a layout with a text input and buttons, then
 * switches between an editing state (search or cancel button, clear, voice, engine selector) and a
 * page state (security icon, refresh or stop, menu) in updateViewState. That switch depends on the
 * focus flag and the current session's SearchConfig, both read from the SearchListener. Enter, IME
 * actions and the search button all go through submitSearch, which writes history and stats before
 * calling loadUrl. Text changes report to onInputChanged, and after the input has been emptied
 * they trigger one suggestion ad request through an AdLoader that uses this view as its AdHost.
 * setUiController has to run before the input can gain focus or setNightMode is called, because
 * those paths read the session straight from uiController.
 */
package com.selvivo.browser.widgets.addressbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;
import com.selvivo.launcher.search.SearchEngineSlipView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tercel.searchprotocol.lib.SEInfo;

import unnamed.AdHost;
import unnamed.AdLoader;
import unnamed.AdType;
import unnamed.Analytics;
import unnamed.AppSettings;
import unnamed.CenterAnimation;
import unnamed.ConfigHelper;
import unnamed.ConfigStore;
import unnamed.DialogManager;
import unnamed.HistoryStore;
import unnamed.HistoryWriter;
import unnamed.IntentUtils;
import unnamed.NativeAd;
import unnamed.PrefsHelper;
import unnamed.RemoteConfig;
import unnamed.SearchCallback;
import unnamed.SearchConfig;
import unnamed.SearchEngineBase;
import unnamed.SearchEngineCallback;
import unnamed.SearchEngineProvider;
import unnamed.SearchListener;
import unnamed.StatsLogger;
import unnamed.TextInputUtils;
import unnamed.TintedDrawable;
import unnamed.UrlSecurityCache;

/**
 * As AdHost, the bar gives its AdLoader the spacing between requests and keeps the last request
 * time in AppSettings. As the click listener, it handles every child button and taps on the bar
 * itself.
 */
public class BrowserAddressBar extends FrameLayout implements AdHost, View.OnClickListener {
	private TextView searchButton;
	private ImageView clearButton;
	private ImageView refreshButton;
	private ImageView moreIcon;
	private SearchEngineSlipView searchEngineView;
	public LinearLayout addressBarLayout;
	public EditText addressInput;
	public Context context;
	private boolean showing = true;
	private AddressBarCallback callback;
	private boolean ignoreTextChange = false;
	/**
	 * True while the input holds text or after setAddressText selected all of it; the search
	 * button then submits. False makes the same button act as cancel.
	 */
	private boolean searchActive = false;
	public SearchListener uiController;
	/**
	 * Set by updateRefreshButton while a page is loading and not stopped; onClick reads it to
	 * choose between refresh and stop.
	 */
	private boolean stopEnabled = false;
	/**
	 * Mirrors the input's focus from the focus listener, and hasFocus() returns it in place of the
	 * View's own focus state.
	 */
	public boolean focused = false;
	public boolean showVoice = false;
	private InputMethodManager inputMethodManager;
	private LinearLayout searchBarInner;
	public boolean hasSecurityInfo = false;
	private boolean pendingFocusAd = false;
	public boolean nightMode = false;
	public boolean spareFlag = false;
	private Drawable searchIconNormal;
	public Drawable voiceIconDark;
	public Drawable voiceIconLight;
	public Drawable voiceIconNormal;
	public ImageView voiceSearchButton;
	private Drawable cancelIconDark;
	private Drawable cancelIconLight;
	private Drawable cancelIconNormal;
	private Drawable refreshIconDark;
	private Drawable refreshIconLight;
	private Drawable refreshIconNormal;
	private Drawable stopIconDark;
	private Drawable stopIconLight;
	private Drawable stopIconNormal;
	private Drawable searchIconDark;
	public ImageView securityIcon;
	/**
	 * Verdict shown for the current page: 0 shows the loading animation, 1 the safe icon and
	 * color, 2 and 3 their own icons with the malicious text color, and 4 hides the icon.
	 */
	public int securityType = 0;
	/**
	 * Armed whenever the input becomes empty or is cleared. The next non-empty text sends exactly
	 * one ad request and disarms it.
	 */
	public boolean adRequestPending = false;
	// Set when the last suggestion ad request failed; hides the ad slot.
	private boolean adLoadFailed = false;
	private ColorStateList searchButtonColorDark;
	private ColorStateList searchButtonColorLight;
	private ColorStateList searchButtonColorNormal;
	private AnimationDrawable securityAnimation;
	private AdLoader searchAdLoader;
	private SearchCallback searchCallback;
	public SearchEngineProvider searchEngineProvider;
	public boolean searchEngineMissing;
	public SearchEngineSelectListener searchEngineListener;
	/**
	 * Cached engine index; updateViewState re-reads it only while it is still 0, while
	 * getAndRefreshSE always refreshes it.
	 */
	private int searchEngineIndex = 0;

	int spareCounter = 0;

	/**
	 * Gets AdLoader results. A load shows the ad through uiController, clears the failure flag and
	 * logs cached and fresh loads under separate counters. A failure hides the slot.
	 */
	private AdLoader.Listener adListener = new AdLoader.Listener() {
		@Override
		public final void onAdLoaded(NativeAd ad, boolean cached) {
			if (BrowserAddressBar.this.uiController != null) {
				BrowserAddressBar.this.uiController.showSearchAd(ad);
			}
			BrowserAddressBar.this.adLoadFailed = false;
			if (cached) {
				StatsLogger.log(BrowserAddressBar.this.context, 22126, 1);
			} else {
				StatsLogger.log(BrowserAddressBar.this.context, 22111, 1);
			}
		}

		@Override
		public final void onAdClicked() {
			StatsLogger.log(BrowserAddressBar.this.context, 22124, 1);
		}

		@Override
		public final void onAdRequested(AdType adType) {
			StatsLogger.log(BrowserAddressBar.this.context, 22112, 1);
			// Logs one extra counter for each known ad network type on top of the general request
			// counter; other types log only the general one.
			switch (adType) {
				case FACEBOOK_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22113, 1);
					break;
				case ADMOB_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22114, 1);
					break;
				case APP_LOVIN_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22115, 1);
					break;
				case UNION_OFFER:
					StatsLogger.log(BrowserAddressBar.this.context, 22116, 1);
					break;
				case MY_TARGET_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22117, 1);
					break;
				default:
					break;
			}
		}

		@Override
		public final void onAdFailed(AdType adType) {
			BrowserAddressBar.this.adLoadFailed = true;
			if (BrowserAddressBar.this.uiController != null) {
				BrowserAddressBar.this.uiController.setSearchAdVisible(false);
			}
			// Disarming here means a failed request is not retried until the input is emptied
			// again.
			BrowserAddressBar.this.adRequestPending = false;
			StatsLogger.log(BrowserAddressBar.this.context, 22118, 1);
			switch (adType) {
				case FACEBOOK_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22119, 1);
					break;
				case ADMOB_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22120, 1);
					break;
				case APP_LOVIN_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22121, 1);
					break;
				case UNION_OFFER:
					StatsLogger.log(BrowserAddressBar.this.context, 22122, 1);
					break;
				case MY_TARGET_NATIVE:
					StatsLogger.log(BrowserAddressBar.this.context, 22123, 1);
					break;
				default:
					break;
			}
		}
	};

	public static void resetState() {
	}

	/**
	 * Inflates the layout, wires listeners on the input and every button, builds normal, light and
	 * dark icon sets and button colors, and creates the AdLoader with this bar as its host.
	 */
	public BrowserAddressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Cached so that hideKeyboard does not look up the service on every call.
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.view_browser_address_bar, this);
		addressInput = findViewById(R.id.address_input);
		// Enter is consumed on both key down and key up so that nothing else reacts to it, but
		// only the down event submits, so one press sends one search.
		addressInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean handled;
				switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
							submitSearch(false);
						}
						handled = true;
						break;
					default:
						handled = false;
				}
				return handled;
			}
		});
		addressInput.setOnClickListener(this);
		// When the input gains focus, the security icon is hidden, the theme text color comes
		// back, the cursor moves to the end, listeners are told, and the bar is rebuilt in its
		// editing state. Losing focus only clears the flag.
		addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View view, boolean hasFocus) {
				int length = 0;
				if (BrowserAddressBar.this.addressInput != null) {
					if (hasFocus) {
						BrowserAddressBar.this.focused = true;
						stopSecurityAnimation();
						TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
						final Editable text = BrowserAddressBar.this.addressInput.getText();
						if (text != null) {
							length = text.length();
						}
						// A null Editable counts as length 0, so the cursor is placed at 0.
						BrowserAddressBar.this.addressInput.setSelection(length);
						if (BrowserAddressBar.this.uiController != null) {
							BrowserAddressBar.this.uiController.onInputFocused();
						}
						if (BrowserAddressBar.this.callback != null) {
							BrowserAddressBar.this.callback.onTapped();
						}
						updateViewState();
						// The flag is set only for non-home pages, and only when the session has a
						// config.
						final SearchConfig config = BrowserAddressBar.this.uiController.getCurrentSession().config;
						if(config != null) {
							if(!config.isHome()) {
								BrowserAddressBar.this.pendingFocusAd = true;
							}
						}
						StatsLogger.log(BrowserAddressBar.this.context, 11011, 1);
					} else {
						BrowserAddressBar.this.focused = false;
					}
				}
			}
		});
		// Any of the five listed IME actions submits. Other actions fall back to checking for a
		// hardware Enter event, with the same rule of submitting on key down only.
		addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
				final boolean handled;
				switch (actionId) {
					case EditorInfo.IME_ACTION_GO:
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_NEXT:
					case EditorInfo.IME_ACTION_SEND:
					case EditorInfo.IME_ACTION_SEARCH:
						submitSearch(false);
						handled = true;
						break;
					default:
						if (keyEvent != null) {
							if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
								if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
									submitSearch(false);
								}
								handled = true;
								break;
							}
						}
						handled = false;
				}
				return handled;
			}
		});
		addressInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (BrowserAddressBar.this.adRequestPending) {
					if (s != null) {
						if (!TextUtils.isEmpty(s.toString())) {
							// Request the suggestion ad once typing starts after the input was cleared.
							BrowserAddressBar.this.adRequestPending = false;
							if (BrowserAddressBar.this.searchAdLoader != null) {
								AdLoader loader = BrowserAddressBar.this.searchAdLoader;
								// Values outside 0..1 are clamped to 1. For example, 2 becomes 1
								// and the ad is enabled, 0 disables it, and -3 becomes 1 and
								// enables it.
								int enableValue = RemoteConfig.getInstance(context).getInt("search.ad.enable", 1);
								boolean adEnabled = (enableValue < 0 || enableValue > 1 ? 1 : enableValue) == 1;
								long bestWaitValue = RemoteConfig.getInstance(context).getLong("search.ad.best.wait.sec", 5L);
								// Seconds become milliseconds; only a negative setting is replaced,
								// by 5000. The timeout below works the same way with 20000.
								long bestWaitTime = bestWaitValue < 0L ? 5000L : bestWaitValue * 1000L;
								// Requests are serial only when the type is exactly 1; 0, 2 or any
								// other value gives the other mode.
								boolean serialRequest = RemoteConfig.getInstance(context).getInt("search.ad.request.type", 0) == 1;
								long timeoutValue = RemoteConfig.getInstance(context).getLong("search.ad.time.out.sec", 20L);
								long timeout = timeoutValue < 0L ? 20000L : timeoutValue * 1000L;
								boolean fbCheck = RemoteConfig.getInstance(context).getInt("search.ad.fb.check", 1) == 1;
								RemoteConfig remoteConfig = RemoteConfig.getInstance(context);
								// The strategy falls back to the ConfigStore default for the same
								// key when remote config has no value.
								String strategy = ConfigHelper.resolveString(remoteConfig, "search.ad.strategy", ConfigStore.getInstance(remoteConfig.context).getDefault("search.ad.strategy"));
								String expireStrategy = RemoteConfig.getInstance(context).getString("ad.expire.time.strategy", "");
								// Every request is keyed by the same fixed placement string, and
								// the settings read above are copied onto it.
								AdLoader.RequestConfig request = new AdLoader.RequestConfig("AceBroP-Address-Input-0006", adEnabled, strategy);
								request.bestWaitTime = bestWaitTime;
								request.expireStrategy = expireStrategy;
								request.serialRequest = serialRequest;
								request.timeout = timeout;
								request.fbCheck = fbCheck;
								loader.requestAd(request, BrowserAddressBar.this.adListener);
							}
							// Ad slot visibility is set at once from the previous request's
							// outcome, before this request reports back through adListener.
							if (BrowserAddressBar.this.adLoadFailed) {
								if (BrowserAddressBar.this.uiController != null)
									BrowserAddressBar.this.uiController.setSearchAdVisible(false);
							} else {
								if (BrowserAddressBar.this.uiController != null) {
									BrowserAddressBar.this.uiController.setSearchAdVisible(true);
								}
							}
						}
					}
				}
				// Text set through setAddressText stops here, so it never reaches onInputChanged,
				// although the ad block above still runs for it.
				if (BrowserAddressBar.this.ignoreTextChange) return;
				if (s != null) {
					if (!TextUtils.isEmpty(s.toString())) {
						// Surrounding spaces and every percent sign are removed before the text is
						// passed on; for example, " 50% off " becomes "50 off".
						final String input = s.toString().trim().replaceAll("%", "");
						if (BrowserAddressBar.this.uiController != null) {
							BrowserAddressBar.this.uiController.onInputChanged(input);
						}
						updateViewState();
						return;
					}
				}
				// Null or empty text arms the next ad request and sends null to onInputChanged to
				// signal that there is no query.
				BrowserAddressBar.this.adRequestPending = true;
				if (BrowserAddressBar.this.uiController != null) {
					BrowserAddressBar.this.uiController.onInputChanged(null);
				}
				updateViewState();
			}
		});
		voiceSearchButton = findViewById(R.id.voice_search_btn);
		voiceSearchButton.setOnClickListener(this);
		clearButton = findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		searchButton = findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		refreshButton = findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(this);
		moreIcon = findViewById(R.id.more_icon);
		moreIcon.setOnClickListener(this);
		searchEngineView = findViewById(R.id.search_eng);
		searchEngineView.setOnClickListener(this);
		searchBarInner = findViewById(R.id.search_bar_inner);
		// Each icon is built three times with the same drawable and the blue second color; only
		// the first color changes between the normal, light and dark variants.
		this.voiceIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.search_voice), context.getResources().getColor(R.color.menu_icon_color), context.getResources().getColor(R.color.blue));
		this.voiceIconLight = new TintedDrawable(context.getResources().getDrawable(R.drawable.search_voice), Color.WHITE, context.getResources().getColor(R.color.blue));
		this.voiceIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.search_voice), -7233879, context.getResources().getColor(R.color.blue));
		this.cancelIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), context.getResources().getColor(R.color.menu_icon_color), context.getResources().getColor(R.color.blue));
		this.cancelIconLight = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), Color.WHITE, context.getResources().getColor(R.color.blue));
		this.cancelIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), -7233879, context.getResources().getColor(R.color.blue));
		this.refreshIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), context.getResources().getColor(R.color.menu_icon_color), context.getResources().getColor(R.color.blue));
		this.refreshIconLight = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), Color.WHITE, context.getResources().getColor(R.color.blue));
		this.refreshIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), -7233879, context.getResources().getColor(R.color.blue));
		// The stop icons reuse the cancel drawable, so stop and clear look alike.
		this.stopIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), context.getResources().getColor(R.color.menu_icon_color), context.getResources().getColor(R.color.blue));
		this.stopIconLight = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), Color.WHITE, context.getResources().getColor(R.color.blue));
		this.stopIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), -7233879, context.getResources().getColor(R.color.blue));
		this.searchIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.search_icon), context.getResources().getColor(R.color.menu_icon_color), context.getResources().getColor(R.color.blue));
		this.searchIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.search_icon), -7233879, context.getResources().getColor(R.color.blue));
		securityIcon = findViewById(R.id.security_toast_iv);
		addressBarLayout = findViewById(R.id.address_bar_layout);
		int searchButtonColor = ContextCompat.getColor(context, R.color.black_text);
		final int blueColor = ContextCompat.getColor(context, R.color.blue);
		// A ColorStateList uses the first state that matches, so pressed and selected take the
		// theme color, and the empty state set at the end makes blue the default.
		this.searchButtonColorNormal = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[0]}, new int[]{searchButtonColor, searchButtonColor, blueColor});
		this.searchButtonColorLight = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[0]}, new int[]{Color.WHITE, Color.WHITE, blueColor});
		this.searchButtonColorDark = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[0]}, new int[]{-7233879, -7233879, blueColor});
		// Taps on the bar's own background also reach onClick; they match no id but still notify
		// the callback.
		setOnClickListener(this);
		searchAdLoader = new AdLoader(context);
		// The loader reads interval and timestamps through this host, so it has to be set before
		// any request is sent.
		searchAdLoader.host = this;
		securityIcon.setOnClickListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		callback = null;
	}

	public void setSearchCallback(SearchCallback searchCallback) {
		this.searchCallback = searchCallback;
	}

	/**
	 * Reads the input, or the hint when the input is empty, unless the hint is still the default
	 * placeholder. For example, after focusInput("weather") an empty input submits "weather".
	 */
	private void submitSearch(boolean fromSearchButton) {
		if (addressInput == null) return;
		String text = addressInput.getText().toString();
		if (TextUtils.isEmpty(text)) {
			text = addressInput.getHint().toString();
			if (text.equals(context.getResources().getString(R.string.addressbar_hint))) {
				text = "";
			}
		}
		// Only non-empty text hides the keyboard, clears focus and writes history and stats.
		if (!TextUtils.isEmpty(text)) {
			hideKeyboard();
			addressInput.clearFocus();
			updateViewState();
			final SearchConfig config = this.uiController.getCurrentSession().config;
			int incognito;
			// History is written only when the current tab is not incognito; incognito is 1 for an
			// incognito tab.
			if (config != null && config.incognito) {
				incognito = 1;
			} else {
				incognito = 0;
			}
			// A null from toUrl means the text is treated as a search query; otherwise it is saved
			// to history as a URL.
			if (HistoryStore.toUrl(text) == null) {
				StatsLogger.log(context, 11121, 1);
				String sceneName = "all";
				int pos;
				if (searchCallback != null) {
					sceneName = searchCallback.getSearchCategory(-1);
					pos = searchCallback.getSearchPosition();
				} else {
					pos = 0;
				}
				String from;

				if (fromSearchButton) {
					from = "search_bar";
				} else {
					from = "keyboard";
				}

				// An empty category from the callback is reported as "default". With no callback
				// the category is "all" and the position is 0.
				Analytics.logSearch(text, from, "input", "locker/homepage/notification/web_page", TextUtils.isEmpty(sceneName) ? "default" : sceneName, pos);
				// Launch sources 1, 3 and 2 each log their own counter; any other source logs
				// nothing.
				if (SuperBrowserActivity.launchSource == 1) {
					StatsLogger.log(context, 11779, 1);
				} else if (SuperBrowserActivity.launchSource == 3) {
					StatsLogger.log(context, 11780, 1);
				} else if (SuperBrowserActivity.launchSource == 2) {
					StatsLogger.log(context, 11781, 1);
				}
				if (incognito == 0) {
					HistoryWriter.save(text, false);
				}
			} else {
				if (incognito == 0) {
					HistoryWriter.save(text, true);
				}
				StatsLogger.log(context, 11122, 1);
			}
		}
		// loadUrl gets whatever text came out of the steps above, including an empty string when
		// neither the input nor the hint gave one.
		if (uiController != null) {
			assert addressInput != null;
			uiController.loadUrl(text);
		}
	}

	/**
	 * Hides the keyboard and clears focus. Passing true skips the rebuild, so the bar keeps its
	 * current buttons.
	 */
	public final void defocus(boolean keepFocus) {
		if (addressInput != null) {
			hideKeyboard();
			addressInput.clearFocus();
			if (!keepFocus) {
				updateViewState();
			}
		}
	}

	/**
	 * pos must lie within 0..length of the current text, or Editable.insert throws.
	 * setTextKeepState keeps the current selection.
	 */
	public final void insertText(String s, int pos) {
		final Editable text = addressInput.getText();
		text.insert(pos, s);
		addressInput.setTextKeepState(text);
	}

	public void setCallback(AddressBarCallback callback) {
		this.callback = callback;
	}

	public void setUiController(SearchListener uiController) {
		this.uiController = uiController;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * ignoreTextChange surrounds the change so the watcher does not report it as typing. replace
	 * empties the input whatever s holds, and selectAll is applied only when replace is false.
	 */
	public final void setAddressText(String s, boolean selectAll, boolean replace) {
		ignoreTextChange = true;
		if (addressInput != null) {
			if (replace) {
				addressInput.setText("");
			} else {
				addressInput.setText(s);
				if (selectAll) {
					// With the whole text selected, the search button submits rather than cancels.
					searchActive = true;
					addressInput.selectAll();
				}
			}
		}
		ignoreTextChange = false;
	}

	/**
	 * Unlike setAddressText this is not guarded, so the watcher reports the title through
	 * onInputChanged; an empty title leaves the input as it is.
	 */
	public void setSearchKeyToPageTitle(String title) {
		if (!TextUtils.isEmpty(title) && addressInput != null) {
			addressInput.setText(title);
		}
	}

	/**
	 * Returns a new empty list when no provider is set, so callers never get null from this path.
	 */
	public final List<SEInfo> getSEInfoList() {
		if (searchEngineProvider != null) {
			return searchEngineProvider.getEngineList();
		}
		return new ArrayList<>();
	}

	/**
	 * The engine list is replaced and the view refreshed only when the provider returns a
	 * non-empty list. The selected index is then sent to the search callback whenever one is set.
	 * context must be an Activity.
	 */
	public void getAndRefreshSE() {
		if (searchEngineProvider != null) {
			SearchEngineBase provider = searchEngineProvider;
			Activity activity = (Activity) context;
			List<SEInfo> list = provider.getEngineList();
			if (list != null && list.size() > 0) {
				provider.engines = list;
				provider.refresh(activity);
			}
			if (searchCallback != null) {
				searchEngineIndex = searchEngineProvider.getSelectedIndex();
				searchCallback.setSearchEngineIndex(searchEngineIndex);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every click on a non-null view first notifies the callback, and only then is it handled
		// by its id.
		if (view == null) return;
		if (callback != null) {
			callback.onTapped();
		}
		switch (view.getId()) {
			case R.id.refresh_btn:
				if (uiController != null) {
					final SearchConfig config = uiController.getCurrentSession().config;
					// Nothing happens on the home page or when the session has no config.
					if (config == null) break;
					if (config.isHome()) break;
					String url = config.searchUrl;
					if (TextUtils.isEmpty(url)) {
						// With no searchUrl, refreshOrStop gets the inverse of stopEnabled, so
						// while a page loads it gets false. With a searchUrl, the button shows the
						// search icon and loads that URL.
						uiController.refreshOrStop(!stopEnabled);
						if (stopEnabled) {
							StatsLogger.log(context, 11124, 1);
						} else {
							StatsLogger.log(context, 11123, 1);
						}
					} else {
						StatsLogger.log(context, 11791, 1);
						uiController.loadUrl(url);
					}
				}
				break;
			case R.id.security_toast_iv:
				if (this.securityIcon != null) {
					// Tapping the security icon focuses the input, but only while the icon is
					// visible.
					if (this.securityIcon.getVisibility() == View.VISIBLE) {
						this.addressInput.requestFocus();
					}
				}
				break;
			case R.id.search_eng:
				if (uiController != null) {
					uiController.showSearchEngines();
				}
				hideKeyboard();
				StatsLogger.log(context, 11022, 1);
				break;
			case R.id.more_icon:
				if (uiController != null) {
					uiController.showMenu();
				}
				break;
			case R.id.search_btn:
				// This button submits when the input has text and acts as cancel when it is empty,
				// following searchActive as set by updateViewState.
				if (searchActive) {
					submitSearch(true);
				} else {
					if (uiController != null) {
						uiController.onCancelClicked();
						updateViewState();
					}
					StatsLogger.log(context, 11019, 1);
					final Bundle bundle = new Bundle();
					bundle.putString("name_s", "cancel");
					bundle.putString("from_source_s", "search_bar");
					Analytics.logEvent(67262581, bundle);
				}
				break;
			case R.id.clear_btn:
				if (addressInput != null) {
					// Clearing the text fires the watcher, which also arms the ad request; setting
					// the flag here as well keeps it armed even if the watcher is being skipped.
					addressInput.setText("");
					this.adRequestPending = true;
				}
				StatsLogger.log(context, 11120, 1);
				break;
			case R.id.voice_search_btn:
				// context must be an Activity for the voice search intent.
				IntentUtils.startVoiceSearch((Activity) context);
				StatsLogger.log(context, 11017, 1);
				Analytics.logAction("voice_search");
				break;
			default:
				break;
		}
	}

	/**
	 * Works only while the input method manager is active; any exception from it is ignored.
	 */
	public final void hideKeyboard() {
		try {
			if (inputMethodManager != null) {
				if (inputMethodManager.isActive()) {
					if (addressInput != null) {
						inputMethodManager.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds button visibility and labels. Nothing changes unless there is a session with a
	 * config. The focused branch shows the editing controls, and the unfocused branch shows the
	 * page controls and the security verdict.
	 */
	public final void updateViewState() {
		if (uiController != null && uiController.getCurrentSession() != null) {
			final SearchConfig config = uiController.getCurrentSession().config;
			if (config != null) {
				if (this.focused) {
					stopSecurityAnimation();
					TextInputUtils.applyTextColor(addressInput, nightMode);
					searchButton.setVisibility(View.VISIBLE);
					String text = addressInput.getText().toString();
					// Empty text turns the button into Cancel and shows voice only when showVoice
					// is set. With text, the label is Search for a query and Enter for a URL,
					// decided by the same toUrl test that submitSearch uses.
					if (TextUtils.isEmpty(text)) {
						if (showVoice) {
							voiceSearchButton.setVisibility(View.VISIBLE);
						} else {
							voiceSearchButton.setVisibility(View.GONE);
						}
						clearButton.setVisibility(View.GONE);
						searchButton.setText(R.string.cancel);
						searchActive = false;
					} else {
						voiceSearchButton.setVisibility(View.GONE);
						clearButton.setVisibility(View.VISIBLE);
						if (HistoryStore.toUrl(text) == null) {
							searchButton.setText(R.string.addressbar_search_btn);
						} else {
							searchButton.setText(R.string.enter_web_btn);
						}
						searchActive = true;
					}
					// The engine list is reloaded on every focused rebuild, and the view refreshed
					// only when it came back non-empty.
					if (this.searchEngineProvider != null) {
						searchEngineMissing = false;
						SearchEngineBase provider = this.searchEngineProvider;
						Activity activity = (Activity) context;
						provider.loadEngines();
						if (provider.engines != null && provider.engines.size() != 0) {
							provider.refresh(activity);
						}
					} else {
						searchEngineMissing = true;
					}
					searchEngineView.setVisibility(View.VISIBLE);
					moreIcon.setVisibility(View.GONE);
					refreshButton.setVisibility(View.GONE);
				} else {
					// The home page only stops the security animation and leaves the button
					// visibility as it was.
					if (!uiController.getCurrentSession().config.isHome()) {
						// For example, a type of 2 shows the malicious drawable and tints the URL
						// text, while 4 hides the icon and brings back the theme color.
						switch (securityType) {
							case 0:
								securityIcon.setVisibility(View.VISIBLE);
								startSecurityAnimation();
								TextInputUtils.applyTextColor(addressInput, nightMode);
								break;
							case 1:
								securityIcon.setVisibility(View.VISIBLE);
								securityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.website_safe));
								addressInput.setTextColor(ContextCompat.getColor(context, R.color.check_address_sage_url_input_color));
								break;
							case 2:
								securityIcon.setVisibility(View.VISIBLE);
								securityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.website_malicious));
								addressInput.setTextColor(ContextCompat.getColor(context, R.color.check_address_malicious_url_background_color));
								break;
							case 3:
								securityIcon.setVisibility(View.VISIBLE);
								securityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.website_fishing));
								addressInput.setTextColor(ContextCompat.getColor(context, R.color.check_address_malicious_url_background_color));
								break;
							case 4:
								stopSecurityAnimation();
								TextInputUtils.applyTextColor(addressInput, nightMode);
								break;
							default:
								break;
						}
						voiceSearchButton.setVisibility(View.GONE);
						searchEngineView.setVisibility(View.GONE);
						moreIcon.setVisibility(View.VISIBLE);
						clearButton.setVisibility(View.GONE);
						searchButton.setVisibility(View.GONE);
						refreshButton.setVisibility(View.VISIBLE);
					} else {
						stopSecurityAnimation();
					}
					// The refresh icon is updated on both home and non-home pages.
					updateRefreshButton(config);
				}
				// The index is synced only while it is still 0; once it is non-zero it stays until
				// getAndRefreshSE changes it.
				if (searchCallback != null && this.searchEngineProvider != null && searchEngineIndex == 0) {
					searchEngineIndex = this.searchEngineProvider.getSelectedIndex();
					searchCallback.setSearchEngineIndex(searchEngineIndex);
				}
			}
		}
	}

	/**
	 * Applies the dark or normal background, button colors, icons and hint color, then reloads the
	 * security verdict for the current host and rebuilds the bar.
	 */
	public final void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
		TextInputUtils.applyTextColor(addressInput, nightMode);
		if (nightMode) {
			setBackgroundColor(Color.BLACK);
		} else {
			setBackgroundColor(-9069313);
		}
		View view = searchBarInner;
		if (nightMode) {
			view.setBackgroundResource(R.drawable.home_search_bar_bg_night);
		} else {
			view.setBackgroundResource(R.drawable.address_search_edittext_bg);
		}
		if (nightMode) {
			searchButton.setTextColor(searchButtonColorDark);
			if (showVoice) {
				voiceSearchButton.setImageDrawable(voiceIconDark);
			}
			clearButton.setImageDrawable(cancelIconDark);
			addressInput.setHintTextColor(-7233879);
		} else {
			searchButton.setTextColor(searchButtonColorNormal);
			if (showVoice) {
				voiceSearchButton.setImageDrawable(voiceIconNormal);
			}
			clearButton.setImageDrawable(cancelIconNormal);
			addressInput.setHintTextColor(ContextCompat.getColor(context, R.color.summary_text));
		}
		SearchConfig config = this.uiController.getCurrentSession().config;
		updateRefreshButton(config);
		// A cached verdict for the current host is adopted. Without one, any non-zero type becomes
		// 4, which hides the icon, while 0 stays 0 and keeps the loading state; for example, 1
		// with no cached entry becomes 4.
		String host = HistoryStore.getHost(config == null ? null : config.getUrl());
		Map<String, Integer> results = UrlSecurityCache.getInstance(context).results;
		if (results.containsKey(host)) {
			securityType = results.get(host).intValue();
		} else if (securityType != 0) {
			securityType = 4;
			stopSecurityAnimation();
		}
		updateViewState();
	}

	/**
	 * Stop icon while the page is loading, not stopped and has no searchUrl. Otherwise the refresh
	 * icon when there is no searchUrl and the search icon when there is one. Does nothing when
	 * config is null.
	 */
	private void updateRefreshButton(SearchConfig config) {
		if (config != null) {
			if (config.loading && !config.stopped && TextUtils.isEmpty(config.searchUrl)) {
				if (nightMode) {
					refreshButton.setImageDrawable(stopIconDark);
				} else {
					refreshButton.setImageDrawable(stopIconNormal);
				}
				stopEnabled = true;
			} else {
				if (TextUtils.isEmpty(config.searchUrl)) {
					if (nightMode) {
						refreshButton.setImageDrawable(refreshIconDark);
					} else {
						refreshButton.setImageDrawable(refreshIconNormal);
					}
				} else if (nightMode) {
					refreshButton.setImageDrawable(searchIconDark);
				} else {
					refreshButton.setImageDrawable(searchIconNormal);
				}
				stopEnabled = false;
			}
			hasSecurityInfo = config.hasSecurityInfo();
			if (nightMode) {
				// MULTIPLY blends the icon with the chosen color, so the dark theme tints it and
				// white keeps the normal theme's colors.
				moreIcon.setColorFilter(-7233879, PorterDuff.Mode.MULTIPLY);
			} else {
				moreIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	@Override
	public long getAdRequestInterval() {
		// Seconds become milliseconds, and only a negative value falls back to 60. For example, 30
		// gives 30000, -1 gives 60000 and 0 gives 0.
		int interval = RemoteConfig.getInstance(context).getInt("search.ad.request.interval", 60);
		return (interval >= 0 ? interval : 60) * 1000L;
	}

	@Override
	public long getLastRequestAdTime() {
		return AppSettings.getInstance(context).lastSearchAdRequestTime;
	}

	@Override
	public void setCurrentRequestAdTime(long time) {
		AppSettings settings = AppSettings.getInstance(context);
		settings.lastSearchAdRequestTime = time;
		PrefsHelper.putLong(settings.context, "suggestion_ad_last_request_time", time);
		adLoadFailed = false;
		StatsLogger.log(context, 22125, 1);
	}

	@Override
	public final void onAdClosed() {
	}

	/**
	 * The loading drawable must be an AnimationDrawable, because of the cast. It is started only
	 * if it is not already running.
	 */
	public final void startSecurityAnimation() {
		securityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.security_toast_loading_animation));
		securityAnimation = (AnimationDrawable) securityIcon.getDrawable();
		if (securityAnimation != null && !securityAnimation.isRunning()) {
			securityAnimation.start();
		}
	}

	/**
	 * Clears any view animation, stops the frame animation and hides the icon, so it is also used
	 * to remove the icon.
	 */
	public final void stopSecurityAnimation() {
		securityIcon.clearAnimation();
		if (securityAnimation != null && securityAnimation.isRunning()) {
			securityAnimation.stop();
		}
		if (securityIcon.getVisibility() == View.VISIBLE) {
			securityIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Falls back to the web search label when no provider is set.
	 */
	public final String getSearchTypeName(int n) {
		if (searchEngineProvider == null) {
			return context.getString(R.string.search_type_web_search);
		}
		return searchEngineProvider.getSearchTypeName(n);
	}

	/**
	 * The cursor goes to the end of the new text; a null string counts as length 0.
	 */
	public void setInputText(String s) {
		if (addressInput == null) return;
		addressInput.setText(s);
		int length;
		if (s == null) {
			length = 0;
		} else {
			length = s.length();
		}
		addressInput.setSelection(length);
	}

	@Override
	public boolean hasFocus() {
		return focused;
	}

	/**
	 * Shows the keyboard only if the input actually took focus. A non-empty s becomes the hint,
	 * which submitSearch uses when the input is empty.
	 */
	public final void focusInput(String s) {
		if (addressInput == null || !addressInput.requestFocus()) return;
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(addressInput, InputMethodManager.SHOW_IMPLICIT);
		if (!TextUtils.isEmpty(s)) {
			addressInput.setHint(s);
		}
	}

	public void setAddressBarType(int securityType) {
		setSecurityImageView(securityType);
	}

	/**
	 * Records the type. Types 1 to 3 get their drawable; other types, and any type while focused,
	 * hide the icon. Otherwise the icon is shown with a one-second CenterAnimation.
	 */
	private void setSecurityImageView(final int securityType) {
		if (securityAnimation != null && securityAnimation.isRunning()) {
			securityAnimation.stop();
		}
		Drawable loadedDrawable = null;
		this.securityType = securityType;
		switch (securityType) {
			case 1: {
				loadedDrawable = ContextCompat.getDrawable(context, R.drawable.website_safe);
				break;
			}
			case 2: {
				loadedDrawable = ContextCompat.getDrawable(context, R.drawable.website_malicious);
				break;
			}
			case 3: {
				loadedDrawable = ContextCompat.getDrawable(context, R.drawable.website_fishing);
				break;
			}
		}
		if (loadedDrawable == null) {
			stopSecurityAnimation();
			return;
		}
		if (hasFocus()) {
			stopSecurityAnimation();
			return;
		}
		securityIcon.setVisibility(View.VISIBLE);
		securityIcon.setImageDrawable(loadedDrawable);
		// The pivot is half the icon's current size; for example, a 48x48 icon pivots at 24,24.
		final float pivotX = securityIcon.getWidth() / 2f;
		final float pivotY = securityIcon.getHeight() / 2f;
		final CenterAnimation animation = new CenterAnimation(pivotX, pivotY, CenterAnimation.DEFAULT_MODE);
		animation.setDuration(1000L);
		securityIcon.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				// The guard and the switches read the field, which a later verdict may have
				// changed by the time the one-second animation ends.
				if (BrowserAddressBar.this.securityType != 2 && BrowserAddressBar.this.securityType != 3) {
					// While focused the theme color always wins. Otherwise 1 gets the safe color
					// and 0 or any other value gets the theme color.
					if (BrowserAddressBar.this.focused) {
						TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
						return;
					}
					switch (BrowserAddressBar.this.securityType) {
						case 0: {
							TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
							return;
						}
						case 1: {
							BrowserAddressBar.this.addressInput.setTextColor(ContextCompat.getColor(BrowserAddressBar.this.context, R.color.check_address_sage_url_input_color));
							return;
						}
						default: {
							TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
							return;
						}
					}
				}
				if (BrowserAddressBar.this.focused) {
					TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
					return;
				}
				// For 2 or 3 the malicious color is applied; 0 and anything else fall back to the
				// theme color.
				switch (BrowserAddressBar.this.securityType) {
					case 0:
						TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
						break;
					case 2:
					case 3:
						BrowserAddressBar.this.addressInput.setTextColor(ContextCompat.getColor(BrowserAddressBar.this.context, R.color.check_address_malicious_url_background_color));
						break;
					default:
						TextInputUtils.applyTextColor(BrowserAddressBar.this.addressInput, BrowserAddressBar.this.nightMode);
						break;
				}
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Holds the bar through a WeakReference, so the listener does not keep the view alive. When an
	 * engine is picked, it updates the engine icon and indicator color, and does nothing once the
	 * bar is gone.
	 */
	public static final class SearchEngineSelectListener implements SearchEngineCallback {

		private final WeakReference<BrowserAddressBar> addressBarRef;

		public SearchEngineSelectListener(final BrowserAddressBar addressBar) {
			addressBarRef = new WeakReference<>(addressBar);
		}

		@Override
		public final void onSearchEngineSelected(final SEInfo seInfo) {
			final BrowserAddressBar addressBar = addressBarRef.get();
			if (addressBar != null && addressBar.searchEngineView != null) {
				final SearchEngineSlipView slipSearchEngine = addressBar.searchEngineView;
				DialogManager.bindIcon(seInfo, slipSearchEngine.engineIcon, seInfo.iconUrl);
				// The indicator color is looked up from the engine key, not from the icon URL.
				final int color = IntentUtils.getEngineColor(seInfo.key);
				slipSearchEngine.engineIndicator.setColor(color);
			}
		}
	}

	/**
	 * onTapped fires when the input gains focus and on every handled click, until the bar is
	 * detached.
	 */
	public interface AddressBarCallback {
		void onTapped();
	}
}
