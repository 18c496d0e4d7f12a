package com.app.model;

public class MsgLandModel {
}
