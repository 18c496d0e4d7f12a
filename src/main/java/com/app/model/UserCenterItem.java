package com.app.model;

public class UserCenterItem {
}
