/*
 * Lists the signed-in user's transactions in a paged ListView filtered by a category spinner, with
 * a footer showing balances. onCreateView inflates the layout and requests the categories.
 * setupSpinner then builds one spinner entry per category, so it must run after
 * categoriesArrayList is filled. Picking an entry resets the paging state and requests the first
 * page. The fragment is itself the Retrofit callback, and success appends each page to
 * balanceItemsArray. offset, filter, isUpdate and lastVisibleItem are shared with the scroll
 * listener. Through them, getNextTransactions continues from the last row received, and the list
 * position can be restored after a reload.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.model.Transaction;
import com.lanravo.model.TransactionCategory;
import com.lanravo.model.User;
import com.lanravo.userBalance.BalanceItem;
import com.lanravo.userBalance.BalanceItemAdapter;
import com.lanravo.util.NumberUtils;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.ArrayList;
import java.util.Formatter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment to have a list of user transactions.
 */
public class UserTransactionsFragment extends RecyclerViewFragment
    implements Callback<Transaction[]> {

  public static final String BALANCE_TAG = "tag_balance";
  public static final String CASH_VALUE_TAG = "cash";
  public static final String Z_VALUE_TAG = "z";
  public static final String TICKETZ_VALUE_TAG = "ticketz";
  public static final String EMPTY_VALUE = "";
  ListView balanceListView;
  ArrayList<TransactionCategory> categoriesArrayList;
  /**
   * Number of transactions asked for per request.
   */
  private final int pageSize = 50;
  private View result;
  private UserApi userApi;
  private LanravoUserPreferences lanravoPreferences;
  private User user;
  /**
   * Paging cursor. It starts at "0", and after each page it holds the id of the last transaction
   * received rather than a count.
   */
  private String offset = "0";
  private Spinner transactionFilterSpinner;
  private BalanceItemAdapter balanceItemAdapter;
  private ArrayList<BalanceItem> balanceItemsArray;
  /**
   * Empty until a spinner entry sets a category type.
   */
  public String filter = EMPTY_VALUE;
  boolean isUpdate = false;
  int lastVisibleItem = 0;

  public static UserTransactionsFragment newInstance() {
    return new UserTransactionsFragment();
  }

  final void setupSpinner() {

    // Entries keep the order of categoriesArrayList, so a spinner position indexes that list
    // directly in checkSpinnerSelectedItem.
    ArrayList<String> spinnerOptions = new ArrayList<String>();
    for (int i = 0; i < categoriesArrayList.size(); i++) {
      spinnerOptions.add(categoriesArrayList.get(i).getText());
    }
    String[] spinnerArray = spinnerOptions.toArray(new String[spinnerOptions.size()]);

    transactionFilterSpinner = byId(result, R.id.spinnerTransactions);

    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<String>(result.getContext(), R.layout.spinner_user_balance_item,
            spinnerArray);
    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    transactionFilterSpinner.setAdapter(spinnerArrayAdapter);

    transactionFilterSpinner.setOnItemSelectedListener(new TransactionSpinnerSelectListener(this));
    // balanceListView is null until this runs.
    balanceListView = byId(result, R.id.balanceListView);
  }

  final void getNextTransactions() {
    // Uses the current offset and filter. The reply arrives in success and is appended to the rows
    // already loaded.
    userApi.getTransactions(user.getId(), pageSize, offset, filter, this);
  }

  private void getTransactionCategories() {
    userApi.getTransactionCategories(new TransactionCategoriesCallback(this));
  }

  private void getTransactionsForListView(Transaction[] transactions) {
    Timber.d("TRANSACTIONS COUNT = " + transactions.length);

    // The currency is chosen by the first non-zero amount, checked in this order: Z, cash,
    // ticketz. If all three are zero, the final branch formats cash and leaves type empty.
    for (Transaction t : transactions) {
      String gameId = EMPTY_VALUE;
      if (t.getMatchId() != null) {
        gameId = "\n" + "Match ID: " + t.getMatchId();
      }
      String currencyAmount = EMPTY_VALUE;
      String balanceTotal = EMPTY_VALUE;
      String type = EMPTY_VALUE;
      boolean isZ = false;
      boolean isTicketz = false;

      if (t.getZAmount() != 0) {
        type = getString(R.string.skz_user_balance_spinner_z);
        currencyAmount = t.getZAmount().toString();
        balanceTotal = t.getZBalance().toString();
        isZ = true;
      } else if (t.getCashAmount() != 0) {
        type = getString(R.string.skz_user_balance_spinner_cash);
        Formatter cashAmountFormat = new Formatter();

        // Amounts strictly between -1000 and 1000 keep two decimals, so 12.5 becomes "$12.50".
        // Larger ones are truncated to int and grouped, so 1234.56 becomes "$1,234" in an English
        // locale. Formatter.format returns the Formatter, and the concatenation uses its text.
        if (t.getCashAmount() < 1000 && t.getCashAmount() > -1000) {
          currencyAmount = "$" + String.format("%.2f", t.getCashAmount());
        } else {
          currencyAmount = "$" + cashAmountFormat.format("%,d", t.getCashAmount().intValue());
        }

        if (t.getCashBalance() < 1000 && t.getCashBalance() > -1000) {
          balanceTotal = "$" + String.format("%.2f", t.getCashBalance());
        } else {
          balanceTotal = "$" + String.format("%,d", t.getCashBalance().intValue());
        }
      } else if (t.getTicketzAmount() != 0) {
        type = getString(R.string.skz_user_balance_spinner_ticket_z);
        currencyAmount = NumberUtils.formatTicketz(t.getTicketzAmount());
        balanceTotal = NumberUtils.formatTicketz(t.getTicketzBalance());
        // Ticketz rows set both isZ and isTicketz.
        isZ = true;
        isTicketz = true;
      } else {
        if (t.getCashAmount() < 1000 && t.getCashAmount() > -1000) {
          currencyAmount = "$" + String.format("%.2f", t.getCashAmount());
        } else {
          currencyAmount = "$" + String.format("%,d", t.getCashAmount().intValue());
        }

        if (t.getCashBalance() < 1000 && t.getCashBalance() > -1000) {
          balanceTotal = "$" + String.format("%.2f", t.getCashBalance());
        } else {
          balanceTotal = "$" + String.format("%,d", t.getCashBalance().intValue());
        }
      }

      BalanceItem balanceItem =
          new BalanceItem(t.getGameIconUrl(), t.getType() + gameId, t.getCreatedAt(),
              currencyAmount, balanceTotal, isZ, isTicketz, type);
      balanceItemsArray.add(balanceItem);
      // Advances to each transaction's id in turn, so the next request starts after the last one
      // in this page.
      offset = t.getId();
    }

    // Runs over the whole accumulated list, so indexes 0, 2, 4 and so on are shaded on every page,
    // including rows from earlier pages.
    for (int i = 0; i < balanceItemsArray.size(); i++) {
      if (i % 2 == 0) {
        balanceItemsArray.get(i).setGrayBackground(R.color.balance_item_gray);
      }
    }

    // Each page builds a new adapter over all rows. A new adapter starts the ListView at the top,
    // which is why the saved lastVisibleItem is restored when isUpdate is set.
    balanceItemAdapter = new BalanceItemAdapter(result.getContext(), balanceItemsArray);
    if (balanceListView != null) {
      balanceListView.setAdapter(balanceItemAdapter);
    }

    if (isUpdate) {
      isUpdate = false;
      balanceListView.setSelection(lastVisibleItem);
    }

    balanceListView.setOnScrollListener(new TransactionsScrollListener(this));
  }

  /**
   * Starts the chosen category from scratch: cursor "0", a new row list, position 0. The list
   * stays invisible until success gets a non-empty page, so a category with no transactions keeps
   * it hidden.
   */
  public void checkSpinnerSelectedItem(int position) {
    Timber.d("SELECTED ITEM ON SPINNER = " + transactionFilterSpinner.getItemAtPosition(
        position)
        .toString());
    offset = "0";
    balanceItemsArray = new ArrayList<BalanceItem>();
    lastVisibleItem = 0;
    balanceListView.setVisibility(View.INVISIBLE);
    filter = categoriesArrayList.get(position).getType();
    userApi.getTransactions(user.getId(), pageSize, offset, filter, this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    lanravoPreferences = LanravoUserPreferences.instance(activity);
    userApi = ApiClient.getInstance(getActivity()).user();
    // The user comes from preferences. setupFooter skips a null user, but the transaction requests
    // call user.getId().
    user = lanravoPreferences.getUser();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    super.onCreateView(layoutInflater, viewGroup, bundle);
    result = layoutInflater.inflate(R.layout.fragment_user_transactions, viewGroup, false);

    categoriesArrayList = new ArrayList<TransactionCategory>();
    getTransactionCategories();

    View footer = byId(result, R.id.skz_home_footer);
    setupFooter(footer);

    return result;
  }

  public void setupFooter(View v) {
    if (user != null) {
      ImageView avatarImage = byId(v, R.id.skz_home_footer_avatar);

      com.squareup.picasso.Picasso.with(v.getContext()).load(user.getAvatarUrl()).into(avatarImage);

      TextView ticketz = byId(v, R.id.skz_home_footer_ticketz);
      TextView cash = byId(v, R.id.skz_home_footer_cash);
      TextView z = byId(v, R.id.skz_home_footer_z);

      cash.setOnClickListener(cashListener);
      z.setOnClickListener(zListener);
      ticketz.setOnClickListener(ticketzListener);

      cash.setText(String.format("%.2f", user.getCashBalance()));
      if (user.getTicketzInfo() != null) {
        // Appending EMPTY_VALUE turns the value into a String. Ticketz text is set only when
        // ticketz info exists.
        ticketz.setText(NumberUtils.formatTicketz(user.getTicketzInfo().getBalance()) + EMPTY_VALUE);
      }
      z.setText(user.getZBalance() + EMPTY_VALUE);
    }
  }

  /**
   * Field initializers run at construction, so these listeners exist before setupFooter attaches
   * them in onCreateView.
   */
  public View.OnClickListener cashListener = new CashBalanceClickListener(this);

  public View.OnClickListener zListener = new OtherBalanceClickListener(this);

  public View.OnClickListener ticketzListener = new TicketzBalanceClickListener(this);

  @Override
  public void success(Transaction[] transactions, Response response) {
    Timber.d("TRANSACTION LENGTH= " + transactions.length);

    // An empty page changes nothing, so the list keeps its current visibility and cursor.
    if (transactions.length != 0) {
      balanceListView.setVisibility(View.VISIBLE);
      getTransactionsForListView(transactions);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    Timber.e("FAILURE GET TRANSACTIONS INFO = " + error.toString());
    // Shows an empty list but keeps balanceItemsArray and offset, so a later successful page
    // brings back the earlier rows.
    balanceItemAdapter = new BalanceItemAdapter(result.getContext(), new ArrayList<BalanceItem>());
    if (balanceListView != null) {
      balanceListView.setAdapter(balanceItemAdapter);
    }
  }

  @Override
  public String getTitle() {
    return getString(R.string.skz_user_balance_title);
  }
}
