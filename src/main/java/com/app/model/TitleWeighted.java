package com.app.model;

public class TitleWeighted {
}
