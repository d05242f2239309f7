package cn.zallelio.qdmedical160.adapter;
