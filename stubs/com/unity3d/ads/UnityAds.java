package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's types that its listener hands on. */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }
}
