package com.app.model;

public class BlankItem {
}
