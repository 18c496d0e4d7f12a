package com.app.model;

public class HotStat {
}
