package com.app.model;

public class RespBookKeyModelV2 {
}
