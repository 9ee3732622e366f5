/*
 * Uses reflection to check that every static int field in each nested class of R looks like a
 * resource id: top byte 0x7f, one type byte shared within a class but different between classes,
 * and no id repeated anywhere.
 */
package com.rentenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class RTest {

  @Test
  void idsFollowTheResourceIdRule() throws IllegalAccessException {
    // Maps each type byte to the first class that used it, so a second class with the same byte
    // fails.
    Map<Integer, String> typeOwners = new HashMap<>();
    Set<Integer> seen = new HashSet<>();
    Class<?>[] types = R.class.getDeclaredClasses();
    assertTrue(types.length > 0, "R has no nested resource classes");
    for (Class<?> type : types) {
      Integer typeByte = null;
      for (Field field : type.getDeclaredFields()) {
        // Only static int fields count as ids; other fields are skipped.
        if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
          continue;
        }
        int id = field.getInt(null);
        String name = type.getSimpleName() + "." + field.getName();
        assertEquals(0x7f, id >>> 24, name + " package byte");
        // For example, 0x7f030005 gives (0x7f030005 >>> 16) & 0xff = 0x03.
        int fieldType = (id >>> 16) & 0xff;
        // The class's first id sets the type byte that all its later ids must match.
        if (typeByte == null) {
          typeByte = fieldType;
        }
        assertEquals(typeByte, fieldType, name + " type byte");
        assertTrue(seen.add(id), name + " repeats an id");
      }
      // Still null when the class has no static int fields.
      assertTrue(typeByte != null, type.getSimpleName() + " has no ids");
      String other = typeOwners.put(typeByte, type.getSimpleName());
      assertTrue(other == null, type.getSimpleName() + " shares its type byte with " + other);
    }
  }
}
