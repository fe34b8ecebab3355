package com.obranix.shoudaomall.bean;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class MallVoTest {

    @Test
    public void setImgUrlSplitsTheServersList() {
        MallVo vo = new MallVo();
        vo.setImgUrl("http://h/a.png,http://h/b.png");
        assertArrayEquals(new String[]{"http://h/a.png", "http://h/b.png"}, vo.getImgUrl());
        vo.setImgUrl("http://h/c.png");
        assertArrayEquals(new String[]{"http://h/c.png"}, vo.getImgUrl());
    }
}
