/*
 * Declares the Room contract for remark rows looked up by selfUid; both methods are Kotlin suspend
 * functions seen from Java, taking a Continuation and returning Object.
 */
package com.privelor.tj.friend.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface RemarksDao {

    @Query("SELECT * FROM remark WHERE selfUid= :selfUid")
    @Nullable
    Object getRemarksBySelfUid(@NotNull String selfUid, @NotNull Continuation<? super  Remark[]> continuation);

    /**
     * With REPLACE, an incoming row that conflicts with a stored one overwrites it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertRemarks(@NotNull  Remark[] remark, @NotNull Continuation<? super Unit> continuation);
}
