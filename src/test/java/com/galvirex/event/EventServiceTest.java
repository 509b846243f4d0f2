/*
 * Checks a fresh EventService: listeners are registered under event names with given or generated
 * ids, names match whatever their letter case, and firing with an id reaches only that listener. A
 * throwing handler does not stop the others, and a null handler is refused. Listeners are removed
 * by id, by name and id, by name alone, or all at once, and each handler records name:context into
 * one list.
 */
package com.galvirex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventServiceTest {

    /**
     * A new instance per test, not the shared singleton, so listeners from other tests cannot
     * interfere.
     */
    private final EventService mEvents = new EventService();
    private final List<String> mCalls = new ArrayList<String>();

    private EventService.EventHandler recorder(final String name) {
        return new EventService.EventHandler() {
            @Override
            public void call(Object eventContext) {
                mCalls.add(name + ":" + eventContext);
            }
        };
    }

    @Test
    public void firesToAllListenersOrToOneIdWhateverTheCase() {
        String generated = mEvents.addEventListener(EventService.MODAL_DID_SHOW, recorder("a"));
        String other = mEvents.addEventListener(EventService.MODAL_DID_SHOW, recorder("b"));
        // Without an id the service generates one with this prefix, distinct per registration;
        // with an id it returns the given one.
        assertTrue(generated.startsWith("generated_eventHandlerId_"));
        assertNotEquals(generated, other);
        assertEquals("mine", mEvents.addEventListener("ModalDidShow", "mine", recorder("c")));

        // MODALDIDSHOW reaches listeners added under the constant and under ModalDidShow, so names
        // match whatever their case; the sort keeps the check independent of call order.
        mEvents.fireEvent("MODALDIDSHOW", "ctx");
        Collections.sort(mCalls);
        assertEquals(List.of("a:ctx", "b:ctx", "c:ctx"), mCalls);

        mCalls.clear();
        // With an id the event goes only to that listener: c, with context 7.
        mEvents.fireEvent(EventService.MODAL_DID_SHOW, "mine", 7);
        assertEquals(List.of("c:7"), mCalls);
    }

    @Test
    public void throwingHandlerDoesNotStopTheOthers() {
        mEvents.addEventListener(EventService.FOCUS, new EventService.EventHandler() {
            @Override
            public void call(Object eventContext) {
                throw new IllegalStateException("broken handler");
            }
        });
        mEvents.addEventListener(EventService.FOCUS, recorder("ok"));
        // Firing without a context passes null, hence ok:null; the broken handler's exception
        // reaches neither the caller nor the next handler.
        mEvents.fireEvent(EventService.FOCUS);
        assertEquals(List.of("ok:null"), mCalls);
    }

    @Test
    public void nullHandlerIsRefused() {
        try {
            // A null handler must throw some RuntimeException and must not take the id: the later
            // registration under id is then the only one called.
            mEvents.addEventListener(EventService.FOCUS, "id", null);
            fail();
        } catch (RuntimeException expected) {
        }
        mEvents.addEventListener(EventService.FOCUS, "id", recorder("later"));
        mEvents.fireEvent(EventService.FOCUS);
        assertEquals(List.of("later:null"), mCalls);
    }

    @Test
    public void removesByIdByNameAndIdAllOfANameOrEverything() {
        String byId = mEvents.addEventListener(EventService.FOCUS, recorder("byId"));
        mEvents.addEventListener(EventService.FOCUS, "byName", recorder("byName"));
        mEvents.addEventListener(EventService.FOCUS, "kept", recorder("kept"));
        mEvents.addEventListener(EventService.LOST_FOCUS, "all1", recorder("all1"));
        mEvents.addEventListener(EventService.LOST_FOCUS, "all2", recorder("all2"));
        mEvents.addEventListener(EventService.DRAWER, "cleared", recorder("cleared"));

        // FOCUS names the same event as EventService.FOCUS; a null id removes both LOST_FOCUS
        // listeners, so only kept remains.
        mEvents.removeEventListenerById(byId);
        mEvents.removeEventListener("FOCUS", "byName");
        mEvents.removeEventListener(EventService.LOST_FOCUS, null);
        mEvents.fireEvent(EventService.FOCUS);
        mEvents.fireEvent(EventService.LOST_FOCUS);
        assertEquals(List.of("kept:null"), mCalls);

        // clear() drops every listener, including DRAWER's, so nothing more is recorded.
        mEvents.clear();
        mEvents.fireEvent(EventService.FOCUS);
        mEvents.fireEvent(EventService.DRAWER);
        assertEquals(List.of("kept:null"), mCalls);
    }
}
