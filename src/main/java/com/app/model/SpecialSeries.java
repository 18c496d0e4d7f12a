package com.app.model;

public class SpecialSeries {
}
