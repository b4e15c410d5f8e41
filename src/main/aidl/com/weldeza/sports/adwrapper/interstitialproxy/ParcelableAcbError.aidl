package com.weldeza.sports.adwrapper.interstitialproxy;

parcelable ParcelableAcbError;
