/*
 * Checks how LiveEventStore looks up and delivers events. getEvent returns one shared
 * MutableLiveData per class, and getIndexedEvent one per class and index, whatever single flag
 * later calls pass. The flag given when the object is first made decides how values are delivered.
 * Observers are registered on a resumed FragmentActivity, so setValue dispatches to them
 * synchronously.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.mvvm.data.LiveEventStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveEventStoreTest {

    // Single mode hands each value to one observer once; otherwise every observer gets every value.
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deliversOnceInSingleModeAndAlwaysOtherwiseOneEventPerClassAndIndex() {
        // setup() brings the activity to resumed, so its observers are active and setValue
        // delivers at once.
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveEventStore store = new LiveEventStore();
        MutableLiveData single = store.getEvent(String.class, true);
        MutableLiveData plain = store.getEvent(Integer.class, false);
        // A later lookup with the other flag still returns the object made first, which keeps its
        // single mode.
        assertSame(single, store.getEvent(String.class, false));
        assertSame(store.getIndexedEvent(String.class, 1, true), store.getIndexedEvent(String.class, 1, false));
        assertNotSame(store.getIndexedEvent(String.class, 1, true), store.getIndexedEvent(String.class, 2, true));
        // Indexed events are kept apart from the plain event of the same class.
        assertNotSame(single, store.getIndexedEvent(String.class, 1, true));

        Resource<?> first = new Resource<>();
        Resource<?> second = new Resource<>();
        List<Object> a = new ArrayList<>();
        List<Object> b = new ArrayList<>();
        single.observe(owner, a::add);
        single.setValue(first);
        // b registers after a has taken first, and second also goes only to a. Unlike plain
        // LiveData, b gets no replay of the current value on registering.
        single.observe(owner, b::add);
        single.setValue(second);
        assertEquals(Arrays.asList(first, second), a);
        assertEquals(Arrays.asList(), b);

        List<Object> c = new ArrayList<>();
        List<Object> d = new ArrayList<>();
        plain.observe(owner, c::add);
        plain.setValue(first);
        // d registers after first was set. As plain LiveData it receives first at once on becoming
        // active, and then receives second.
        plain.observe(owner, d::add);
        plain.setValue(second);
        assertEquals(Arrays.asList(first, second), c);
        assertEquals(Arrays.asList(first, second), d);
    }
}
