package com.galvirex.event;

import android.util.Log;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * This class allows adding, removing and firing events.
 *
 * For events there is a set of event constants defined in this class.
 * Note that the event names are not case sensitive.
 *
 * For using the event service the basic premise is:
 * <ul>
 * <li> Anyone interested in an event calls {@link #addEventListener}
 * <li> Anyone who can detect an event calls {@link #fireEvent}
 * <li> It is the responsibility of the developer to remove the listener when it is
 * no longer needed, otherwise listeners are kept in memory
 * <li> Event listeners can be any class as long as they implement the {@link EventHandlerInterface}
 * <li> When firing an event, developers define a single Object as context.
 * </ul>
 *
 * An example of adding a listener:
 * <code><pre>
 * EventHandler eventHandler = new EventHandler() {
 *          public void call(Object context) {
 *          Log.d("DemoActivity", "DID_SHOW called");
 *         }
 *      };
 * String eventHandlerId = EventService.getInstance().addEventListener(EventService.MODAL_DID_SHOW, eventHandler);
 * </pre></code>
 *
 * An example of firing an event:
 * <code><pre>
 * EventService.getInstance().fireEvent(EventService.MODAL_DID_SHOW);
 * </pre></code>
 */
public class EventService {
    private static final String TAG = EventService.class.getName();

    //
    // Event types
    //

    //Webview events
    public static final String PAGE_LOAD_STARTED = "pageLoadStarted";
    public static final String PAGE_LOAD_ENDED = "pageLoadEnded";

    // View stack event types
    public static final String LAYER_WILL_CHANGE = "layerwillchange";
    public static final String LAYER_DID_CHANGE = "layerdidchange";
    public static final String MODAL_WILL_SHOW = "modalwillshow";
    public static final String MODAL_DID_SHOW = "modaldidshow";
    public static final String MODAL_WILL_CLOSE = "modalwillclose";
    public static final String MODAL_DID_CLOSE = "modaldidclose";

    // Drawer events
    public static final String DRAWER_WILL_SHOW = "drawerwillshow";
    public static final String DRAWER_DID_SHOW = "drawerdidshow";
    public static final String DRAWER_WILL_CLOSE = "drawerwillclose";
    public static final String DRAWER_DID_CLOSE = "drawerdidclose";

    // Web view management events
    public static final String WEB_VIEW_CREATED = "webviewcreated";
    public static final String WEB_VIEW_UNLOADED = "webviewunloaded";
    public static final String WEB_VIEW_PRELOADED = "webviewpreloaded";
    public static final String WEB_VIEW_BLOCKED = "webviewblocked";

    public static final String EVENT_SCREEN_ALERT_DID_SHOW = "screenalertdidshow";

    public static final String NAVIGATION_BAR_BUTTON_TAPPED = "navigationbarbuttontapped";

    // Activity lifecycle events
    public static final String ACTIVITY_ON_CREATE = "ActivityOnCreate";
    public static final String ACTIVITY_ON_START = "ActivityOnStart";
    public static final String ACTIVITY_ON_RESUME = "ActivityOnResume";
    public static final String ACTIVITY_ON_PAUSE = "ActivityOnPause";
    public static final String ACTIVITY_ON_DESTROY = "ActivityOnDestroy";
    public static final String ACTIVITY_ON_ACTIVITY_RESULT = "ActivityOnActivityResult";

    // Focus changes
    public static final String FOCUS = "focus";
    public static final String LOST_FOCUS = "lostFocus";

    //Keyboard actionButton pressed upon focused form element with focus enabled
    public static final String ACTION_BUTTON_PRESSED = "keyboard_actionButtonPressed";

    public static final String DRAWER = "drawer";
    public static final String WEBVIEW = "webview";

    public static final String SOURCE = "source";
    public static final String TARGET = "target";


	private static EventService sInstance;

	private Map<String, Map<String, EventHandlerInterface>> mListenersMap;

    //For removeEventListenerById
    private Map<String, String> mEventHandlerIdsToEventsMap;

    /**
     * Starts at a random value from 0 to 100, so generated ids differ between runs; the increment
     * is not atomic and relies on the synchronized callers for uniqueness.
     */
    private static long autoEventIdCounter = Math.round(Math.random() * 100.0);

    public interface EventHandlerInterface {
        public void call(Object eventContext);
        public void setEventHandlerId(String eventHandlerId);
        public String getEventHandlerId();
    }

	/**
	 * Base class that stores the id assigned at registration, so subclasses only implement call.
	 */
	public static abstract class EventHandler implements EventHandlerInterface {

        private String mEventHandlerId;

        @Override
        public void setEventHandlerId(String eventHandlerId) {
            mEventHandlerId = eventHandlerId;
        }

        @Override
        public String getEventHandlerId() {
            return mEventHandlerId;
        }

        abstract public void call(Object eventContext);
	}

	public EventService() {
		mListenersMap = new Hashtable<String, Map<String, EventHandlerInterface>>();
        mEventHandlerIdsToEventsMap = new Hashtable<String, String>();
	}

    /**
     * Empties both maps together so no id keeps pointing at an event whose listeners are gone.
     */
    public void clear() {
        mListenersMap.clear();
        mEventHandlerIdsToEventsMap.clear();
    }

	/**
	 * Lazily created without synchronization; two threads calling this at once on first use could
	 * each build an instance.
	 */
	public static EventService getInstance() {
		if (sInstance == null) {
			sInstance = new EventService();
		}
		return sInstance;
	}

    /**
     * Auto generates an event handler id.
     *
     * This is used when registering an event handler w/o eventHandlerId.
     *
     * @return the generated event handler id
     */
    private String createEventHandlerId() {
        // Each call yields a new id of the form "generated_eventHandlerId_N", e.g. 43 then 44 when
        // the counter began at 42.
        autoEventIdCounter++; //should we use sync directive?
        return "generated_eventHandlerId_" + autoEventIdCounter;
    }

    /**
     * Calling this is shorthand notation for
     * <code>
     * String eventHandlerId = EventService.getInstance().createEventHandlerId();
     * EventService.getInstance().addEventListener(name, eventHandlerId, handler);
     * </code>
     *
     * Example:
     * <code><pre>
     * EventHandler eventHandler = new EventHandler() {
     *          public void call(Object context) {
     *          Log.d("Example", "DID_SHOW called");
     *         }
     *      };
     * String eventHandlerId = EventService.getInstance().addEventListener(EventService.MODAL_DID_SHOW, eventHandler);
     * </pre></code>
     *
     * @param name
     * @param eventHandler
     * @return eventHandlerId of the generated event handler id so that it can be later used for removing the event handler
     */
    public synchronized String addEventListener(String name, EventHandlerInterface eventHandler) {
        String eventHandlerId = createEventHandlerId();
        return addEventListener(name, eventHandlerId, eventHandler);
    }

    /**
     * Add an event listener
     *
     * @param name
     * @param eventHandler
     * @return eventHandlerId of the added handler for later removal if needed
     */
	public synchronized String addEventListener(String name, String eventHandlerId, EventHandlerInterface eventHandler) {
        // Rejected before any map is touched, so a null handler never leaves a half-registered id.
        if(eventHandler == null) {
            Log.d(TAG, "addEventListener() called for event" + name + " with eventHandler null!");
            throw new RuntimeException("eventHandler cannot be null!");
        }

        //enforce lowercase
        name = name.toLowerCase(Locale.ENGLISH);

		Map<String, EventHandlerInterface> eventListeners = mListenersMap.get(name);
		if (eventListeners == null) {
			eventListeners = new Hashtable<String, EventHandlerInterface>();
			mListenersMap.put(name, eventListeners);
		}
		// Reusing an id for the same event replaces the earlier handler; reusing it for another
		// event keeps both handlers but the lookup only remembers the latest event.
		eventListeners.put(eventHandlerId, eventHandler);
        mapEventHandlerIdToEventName(eventHandlerId, name);

        //Store a reference to eventHandlerId in the eventHandler
        eventHandler.setEventHandlerId(eventHandlerId);

        return eventHandlerId;
	}

    /**
     * Keep a map b/w eventIds and eventNames so that
     * eventHandlers can be removed without knowing the
     * eventName.
     *
     * @param eventHandlerId
     * @param eventName
     */
    private void mapEventHandlerIdToEventName(final String eventHandlerId, final String eventName) {
        //For removeEventListenerById
        mEventHandlerIdsToEventsMap.put(eventHandlerId, eventName);
    }

    /**
     * Call event listeners listening for "name".
     * Calls are made synchronously in the same thread the call to this happens.
     *
     * @param name			name of the event
     */
    public synchronized void fireEvent(String name) {
        fireEvent(name, null);
    }

    /**
     * Call event listeners listening for "name".
     * Only event listener represented by eventHandlerId is called.
     *
     * Calls are made synchronously in the same thread the call to this happens.
     *
     *
     * @param eventName
     * @param eventHandlerId
     * @param eventContext
     */
    public synchronized void fireEvent(String eventName, final String eventHandlerId, Object eventContext) {

        //enforce lowercase
        eventName = eventName.toLowerCase(Locale.ENGLISH);

        // Unknown events and unknown ids are silently ignored.
        Map<String, EventHandlerInterface> eventListeners = mListenersMap.get(eventName);
        if(eventListeners != null) {

            try {
                // A null id throws inside Hashtable.get; that is caught and logged here rather
                // than passed to the caller.
                EventHandlerInterface eventListener = eventListeners.get(eventHandlerId);
                if(eventListener != null) {
                    eventListener.call(eventContext);
                }
            } catch(Exception exp) {
                Log.e(TAG, "Error executing event handler. event name: " + eventName + " eventHandlerId: " + eventHandlerId, exp);
            }

        }


    }


	/**
	 * Call event listeners listening for "name".
	 * Calls are made synchronously in the same thread the call to this happens.
     *
     * A shorthand for fireEvent(String eventName, String eventHandlerId, Object eventContext)
	 *
	 * @param name			name of the event
	 * @param eventContext	The context of the event, containing data relevant to the event
	 */
	public synchronized void fireEvent(String name, Object eventContext) {
        //enforce lowercase
        name = name.toLowerCase(Locale.ENGLISH);

		// Inform all listeners of the event
		Map<String, EventHandlerInterface> eventListeners = mListenersMap.get(name);
		if (eventListeners != null) {
            // Copies the ids first so a handler that adds or removes listeners while being called
            // does not disturb this loop.
            String[] eventHandlerIds = eventListeners.keySet().toArray(new String[0]);

            for(String eventHandlerId : eventHandlerIds) {
                // Each handler runs through the single-handler overload, so an exception in one is
                // logged and the remaining handlers are still called.
                fireEvent(name, eventHandlerId, eventContext);
            }
		}
	}

    /**
     * Remove an event handler by its eventHandlerId.
     *
     * Note that this requires that there is an internal mapping available b/w
     * events and eventHandlers.
     *
     * @param eventHandlerId
     *
     */
    public synchronized void removeEventListenerById(String eventHandlerId) {
        // Removing the id from the lookup first means an unknown id yields a null name, which
        // removeEventListener ignores.
        String eventName = mEventHandlerIdsToEventsMap.remove(eventHandlerId);
        removeEventListener(eventName, eventHandlerId);
    }


    /**
     * @param name
     * @param eventHandlerId the event handler to removed, omit to clear ALL event handlers for this event
     */
    public synchronized void removeEventListener(String name, String eventHandlerId) {
        //Ignore null names. Reason: Might cause serious NPE downstream.
        if(name == null) {
            return;
        }

        //enforce lowercase
        name = name.toLowerCase(Locale.ENGLISH);

        // Removing the handler leaves its event entry in place, even when that entry becomes
        // empty.
        if (eventHandlerId != null) {
            Map<String, EventHandlerInterface> eventListeners = mListenersMap.get(name);
            if (eventListeners != null) {
				eventListeners.remove(eventHandlerId);
            }
		} else {
			// A null id drops every handler for the event, but their ids stay in the id-to-event
			// map.
			mListenersMap.remove(name);
		}
	}
}
