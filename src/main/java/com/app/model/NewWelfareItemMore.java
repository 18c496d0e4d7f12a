package com.app.model;

public class NewWelfareItemMore {
}
