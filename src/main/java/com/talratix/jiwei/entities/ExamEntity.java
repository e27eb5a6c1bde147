/*
 * Serializable holder of an exam's settings: the strings fileurl, md5, name, tikuname, id, dbfile,
 * excelname and fenshu; the ints tstart, tend, pdchou, dxchou and xzchou; and the floats pdscore,
 * xzscore and dxscore. It carries no logic, and each field has a plain getter and setter. Because
 * it is Serializable, a whole instance can be written and read back as one object.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes that value, and copies serialized before the change then fail to load.
 */
public class ExamEntity implements Serializable{
    private String fileurl;
    private String md5;
    private String name;
    private String tikuname;
    private String id;
    private String dbfile;
    private String excelname;
    /**
     * fenshu is kept as a String, while pdscore, xzscore and dxscore are floats; nothing here
     * converts between the two.
     */
    private String fenshu;
    /**
     * These ints default to 0 until set, so a stored 0 can't be told apart from a value that was
     * never set.
     */
    private int tstart;
    private int tend;
    private int pdchou;
    private int dxchou;
    private int xzchou;

    /**
     * The floats likewise start at 0.0f.
     */
    private float pdscore;
    private float xzscore;
    private float dxscore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDbfile() {
        return dbfile;
    }

    public void setDbfile(String dbfile) {
        this.dbfile = dbfile;
    }

    public String getTikuname() {
        return tikuname;
    }

    public void setTikuname(String tikuname) {
        this.tikuname = tikuname;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExcelname() {
        return excelname;
    }

    public void setExcelname(String excelname) {
        this.excelname = excelname;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public int getTstart() {
        return tstart;
    }

    public void setTstart(int tstart) {
        this.tstart = tstart;
    }

    public int getTend() {
        return tend;
    }

    public void setTend(int tend) {
        this.tend = tend;
    }

    public int getPdchou() {
        return pdchou;
    }

    public void setPdchou(int pdchou) {
        this.pdchou = pdchou;
    }

    public int getXzchou() {
        return xzchou;
    }

    public void setXzchou(int xzchou) {
        this.xzchou = xzchou;
    }

    public int getDxchou() {
        return dxchou;
    }

    public void setDxchou(int dxchou) {
        this.dxchou = dxchou;
    }

    public float getPdscore() {
        return pdscore;
    }

    public void setPdscore(float pdscore) {
        this.pdscore = pdscore;
    }

    public float getXzscore() {
        return xzscore;
    }

    public void setXzscore(float xzscore) {
        this.xzscore = xzscore;
    }

    public float getDxscore() {
        return dxscore;
    }

    public void setDxscore(float dxscore) {
        this.dxscore = dxscore;
    }


    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }
}
