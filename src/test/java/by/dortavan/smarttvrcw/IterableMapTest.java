/*
 * Checks an empty CacheMap: it equals itself and an empty IterableMap, but not the string "[]" it
 * prints as, and its iterator has nothing, so next() throws NoSuchElementException.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IterableMapTest {

  @Test
  public void emptyMapsAreEqualAndPrintAsEmptyList() {
    CacheMap<String, String> map = new CacheMap<>();
    assertTrue(map.equals(map));
    assertTrue(map.equals(new IterableMap<String, String>()));
    assertFalse(map.equals("[]"));
    assertEquals("[]", map.toString());
  }

  @Test
  public void iteratorHasNoEntries() {
    Iterator<Map.Entry<String, String>> it = new CacheMap<String, String>().iterator();
    assertFalse(it.hasNext());
    try {
      it.next();
      fail("next() should throw");
    } catch (NoSuchElementException expected) {
      // no entries to return
    }
  }
}
