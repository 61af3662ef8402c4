/*
 * Three task states; $ENTRIES wraps values() once at class initialisation, and getEntries returns
 * that same list.
 */
package com.cydalin.filerepair;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus$Status {
   LOADING,
   SUCCESS,
   ERROR;

   private static final EnumEntries<TaskStatus$Status> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<TaskStatus$Status> getEntries() {
      return $ENTRIES;
   }

}
