/*
 * Carries an ad error's code, message and extras map across processes as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, which is int code,
 * string message, then map.
 */
package com.weldeza.sports.adwrapper.interstitialproxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldeza.sports.cn.AdError;

import java.util.HashMap;
import java.util.Map;

public class ParcelableAcbError implements Parcelable {
  public static final Parcelable.Creator<ParcelableAcbError> CREATOR = new Parcelable.Creator<ParcelableAcbError>() {
    public ParcelableAcbError createFromParcel(Parcel parcel) {
      return new ParcelableAcbError(parcel);
    }

    public ParcelableAcbError[] newArray(int size) {
      return new ParcelableAcbError[size];
    }
  };

  public final int code;

  public final Map extras;

  public final String message;

  protected ParcelableAcbError(Parcel parcel) {
    this.code = parcel.readInt();
    this.message = parcel.readString();
    // The read order mirrors writeToParcel; changing either one alone would corrupt the fields.
    this.extras = parcel.readHashMap(HashMap.class.getClassLoader());
  }

  public ParcelableAcbError(AdError error) {
    Map<String, Object> map;
    // A null error still yields a parcelable object, with code 0, a fixed message and an empty
    // map.
    if (error == null) {
      this.code = 0;
      this.message = "null acbError passed to ParcelableAcbError!";
      map = new HashMap<>();
    } else {
      this.code = error.getCode();
      this.message = error.getMessage();
      // The extras map is taken from the error as returned, with no copy made here.
      map = error.getExtras();
    }
    this.extras = map;
  }

  public int describeContents() {
    return 0;
  }

  public String toString() {
    return "ParcelableAcbError, code = " + this.code + ", message = " + this.message;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.code);
    dest.writeString(this.message);
    dest.writeMap(this.extras);
  }
}
