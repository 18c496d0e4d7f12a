package com.app.model;

public class BlockDivider {
}
